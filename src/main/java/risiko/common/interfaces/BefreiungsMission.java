/*
 * Declares a remote, serializable mission contract that is given a Vector of Spieler, checked by
 * pruefErfuellt and asked for one Spieler through getFeind.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * 
 * Interface für Befreiungsmissionen
 */

public interface BefreiungsMission extends Remote, Serializable {

	public void setSpielerliste ( Vector<Spieler> s ) throws RemoteException;

	public void pruefErfuellt ( ) throws RemoteException;

	public Spieler getFeind ( ) throws RemoteException;
}
