/*
 * Declares the remote contract the server offers for running a game: adding players, handing out
 * lands and missions, phase and turn control, attacks, defence, unit moves, card redemption,
 * saving, loading, and queries on players, lands and neighbours. It extends Remote but not
 * Serializable, so it can reach clients only as an RMI stub and is never copied. Several calls
 * take no game objects and so act on state the implementation keeps between calls.
 */
package risiko.common.interfaces;

import java.net.MalformedURLException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.exceptions.KeineNachbarnException;
import risiko.common.exceptions.LandBeteiligtException;
import risiko.common.exceptions.LandNichtImBesitzException;
import risiko.common.exceptions.NichtBenachbartException;
import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.exceptions.VerteidigerUebersteigtAngreiferException;

/**
 * 
 * Interface, welches die zentralen Methoden definiert, die der Server implementieren muss
 */

public interface SpielMgr extends Remote {

	public int addSpieler ( String name ) throws RemoteException;

	public void verteileLaender ( ) throws RemoteException;

	public void verteileMissionen ( ) throws RemoteException;

	public void weltErobern ( ) throws RemoteException;

	public Vector<Integer> reihenfolge ( ) throws RemoteException;

	public void weiter ( ) throws RemoteException;

	public void setPhase ( int phase ) throws RemoteException;

	public int getPhase ( ) throws RemoteException;

	/**
	 * Besides RemoteException, it declares four game exceptions that a caller must catch or
	 * rethrow. It returns nothing, so any result has to be read back through other calls.
	 */
	public void starteAngriff ( Land angreifer, Land verteidiger, int anzWuerfel )
			throws LandNichtImBesitzException, NichtBenachbartException, NichtGenugEinheitenException, NichtGenugWuerfelException,
			RemoteException;

	public void verschiebeEinheiten ( Land von, Land nach, int anz ) throws NichtGenugEinheitenException,
			LandBeteiligtException, LandNichtImBesitzException, NichtBenachbartException, RemoteException;

	public void beendeZug ( ) throws RemoteException;

	public void kartenEinloesen ( int[] verwendeteKarten ) throws RemoteException;

	/**
	 * Neither speichern nor laden takes a target, so the storage location is chosen by the
	 * implementation; both report back only a String.
	 */
	public String speichern ( ) throws RemoteException;

	public String laden ( ) throws RemoteException;

	/**
	 * Takes only the defender's die count and no lands, so the fight it applies to is state kept
	 * by the implementation, which getAngreifer and getVerteidiger expose.
	 */
	public void verteidige ( int anzWuerfelVerteidiger ) throws NichtGenugWuerfelException,
			VerteidigerUebersteigtAngreiferException, NichtGenugEinheitenException, RemoteException;

	public int getVerstaerkung ( ) throws RemoteException;

	public boolean pruefKarten ( ) throws RemoteException;

	/**
	 * Each element is an int array of the same type that kartenEinloesen accepts.
	 */
	public Vector<int[]> getEinloesbareKarten () throws RemoteException;

	public boolean isGewonnen ( ) throws RemoteException;

	public Land getVerteidiger ( ) throws RemoteException;

	public Land getAngreifer ( ) throws RemoteException;

	public Vector<Integer> getWuerfelAngreifer ( ) throws RemoteException;

	public Vector<Integer> getWuerfelVerteidiger ( ) throws RemoteException;

	public int getEinheitenAngriff ( ) throws RemoteException;

	public Spieler getAktiverSpieler ( ) throws RemoteException;

	/*
	 * Methoden um Sachen abzufragen
	 */
	public Vector<Spieler> getAllSpieler ( ) throws RemoteException;

	public Vector<Land> getAllLaender ( ) throws RemoteException;

	public Vector<Land> getLaender ( Spieler spieler ) throws RemoteException;

	public Vector<Land> getNachbarn ( Land land ) throws RemoteException;

	/**
	 * Unlike getNachbarn, the two filtered neighbour queries declare KeineNachbarnException, which
	 * callers must handle.
	 */
	public Vector<Land> getEigeneNachbarn ( Land land ) throws KeineNachbarnException, RemoteException;

	public Vector<Land> getFremdeNachbarn ( Land land ) throws KeineNachbarnException, RemoteException;

	public boolean isNachbar ( Land quelle, Land angriff ) throws RemoteException;

	public void setzeEinheiten ( Land land, int einheiten ) throws RemoteException;

	public void setAnzSpieler ( int anz ) throws RemoteException;

	public int getAnzSpieler ( ) throws RemoteException;

	public void setSpielstart ( boolean start ) throws RemoteException;

	public boolean isSpielstart ( ) throws RemoteException;

	/**
	 * Declares MalformedURLException and NotBoundException, the checked exceptions of RMI registry
	 * URL lookups, so callers must handle them alongside RemoteException.
	 */
	public void addClient ( String name ) throws RemoteException, MalformedURLException, NotBoundException;

	public void notifyClients ( Object object ) throws RemoteException;

}
