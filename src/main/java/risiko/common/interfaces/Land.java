/*
 * Declares a country type with a name, an owning Spieler, a unit count, a Color and a beteiligt
 * flag as setter and getter pairs, plus a read-only number and two String views. Because it is
 * both Remote and Serializable, an instance crosses RMI calls as a stub if its implementation is
 * exported and as a copy otherwise.
 */
package risiko.common.interfaces;

import java.awt.Color;
import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 
 * Interface f√ºr Laender im Spiel
 */

public interface Land extends Remote, Serializable {
	public void setName ( String name ) throws RemoteException;

	public String getName ( ) throws RemoteException;

	public void setBesitzer ( Spieler besitzer ) throws RemoteException;

	public Spieler getBesitzer ( ) throws RemoteException;

	public void setAnzEinheiten ( int anzEinheiten ) throws RemoteException;

	public int getAnzEinheiten ( ) throws RemoteException;

	public void setFarbe ( Color farbe ) throws RemoteException;

	public Color getFarbe ( ) throws RemoteException;

	public void setBeteiligt ( boolean beteiligt ) throws RemoteException;

	public boolean isBeteiligt ( ) throws RemoteException;

	public int getNummer ( ) throws RemoteException;

	public String getString ( ) throws RemoteException;

	public String getInfos ( ) throws RemoteException;

}
