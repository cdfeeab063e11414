/*
 * Declares a remote, serializable mission that is handed a Vector of Land through setLaenderliste
 * and checked through the void pruefErfuellt.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * 
 * Interface f√ºr Laender Missionen
 */

public interface LaenderMission extends Remote, Serializable {

	public void setLaenderliste ( Vector<Land> laender ) throws RemoteException;

	public void pruefErfuellt ( ) throws RemoteException;

}
