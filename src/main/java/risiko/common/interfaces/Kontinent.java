/*
 * Declares a continent type that is both Remote and Serializable. It holds a name, an int point
 * value, a Vector of Land and an erobert flag, each reached only through a setter and getter pair
 * that may throw RemoteException.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * 
 * Interface f√ºr Kontinente im Spiel
 */

public interface Kontinent extends Remote, Serializable {

	public void setName ( String name ) throws RemoteException;

	public String getName ( ) throws RemoteException;

	public void setPunkt ( int punkt ) throws RemoteException;

	public int getPunkt ( ) throws RemoteException;

	public void setLaenderListe ( Vector<Land> laenderListe ) throws RemoteException;

	public Vector<Land> getLaenderListe ( ) throws RemoteException;

	public void setErobert ( boolean erobert ) throws RemoteException;

	public boolean isErobert ( ) throws RemoteException;

}
