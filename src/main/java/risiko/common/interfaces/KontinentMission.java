/*
 * Declares a remote, serializable mission over continents, which can be added one Kontinent at a
 * time or set as a whole Vector, and which is checked by pruefErfuellt.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * 
 * Interface f√ºr Kontinentmissionen
 */

public interface KontinentMission extends Remote, Serializable {

	public void addKontinent ( Kontinent k ) throws RemoteException;

	public void setKontinentenliste ( Vector<Kontinent> k ) throws RemoteException;

	public void pruefErfuellt ( ) throws RemoteException;

}
