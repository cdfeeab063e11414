/*
 * Declares the common mission contract: a Spieler is attached and a message text is stored and
 * read. Because pruefErfuellt returns nothing, its outcome can only be read afterwards through
 * isErfuellt.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 
 * 
 * Interface fuer alle Missionen
 */

public interface Mission extends Remote, Serializable {

	public abstract void pruefErfuellt ( ) throws RemoteException;

	public void setSpieler ( Spieler spieler ) throws RemoteException;

	public boolean isErfuellt ( ) throws RemoteException;

	public void setMessage ( String msg ) throws RemoteException;

	public String getMessage ( ) throws RemoteException;

}
