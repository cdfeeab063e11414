/*
 * Declares a remote, serializable player type with a name, a land count, a card bonus, a Mission
 * and a dran flag as setter and getter pairs, cards added one int at a time, and a read-only
 * number.
 */
package risiko.common.interfaces;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * 
 * Interface für einen Spieler im Spiel
 */

public interface Spieler extends Remote, Serializable {

	public void setName ( String name ) throws RemoteException;

	public String getName ( ) throws RemoteException;

	public void setAnzLaender ( int anzLaender ) throws RemoteException;

	public int getAnzLaender ( ) throws RemoteException;

	/**
	 * No method here removes or replaces cards; getKarten returns them boxed as Integer values.
	 */
	public void addKarte ( int karte ) throws RemoteException;

	public Vector<Integer> getKarten ( ) throws RemoteException;

	public void setKartenBonus ( int kartenBonus ) throws RemoteException;

	public int getKartenBonus ( ) throws RemoteException;

	public void setMission ( Mission mission ) throws RemoteException;

	public Mission getMission ( ) throws RemoteException;

	public void setDran ( boolean dran ) throws RemoteException;

	public boolean isDran ( ) throws RemoteException;

	public int getNummer ( ) throws RemoteException;

}
