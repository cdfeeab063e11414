package risiko.server.valueobjects;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.Land;

/**
 * Diese Klasse realisiert Kontinente fuer das Spielbrett
 * 
 */
public class KontinentImpl extends UnicastRemoteObject implements Serializable, Kontinent {
	/**
	 * zufaellig erzeugte ID
	 */
	private static final long serialVersionUID = 3307931640058856352L;
	private String name; //Name des Kontinents
	private int punkt; //Punkte, die bei Eroberung des Kontinents vergeben werden
	private Vector<Land> laenderListe;
	private boolean erobert; //wird fuer die Missionspruefung abgefragt
	
	/**
	 * Exported for RMI on construction; starts with an empty country list and not conquered.
	 */
	public KontinentImpl(String n, int p) throws RemoteException{
		setName(n);
		setPunkt(p);
		setLaenderListe(new Vector<Land>());
		setErobert(false);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void setPunkt(int punkt) {
		this.punkt = punkt;
	}
	
	public int getPunkt() {
		return punkt;
	}
	
	/**
	 * Keeps the given vector itself, so the caller's changes show here; getLaenderListe hands out
	 * the same live vector.
	 */
	public void setLaenderListe(Vector<Land> laenderListe) {
		this.laenderListe = laenderListe;
	}
	
	public Vector<Land> getLaenderListe(){
		return laenderListe;
	}
	
	public void setErobert(boolean erobert) {
		this.erobert = erobert;
	}
	
	public boolean isErobert(){
		return erobert;
	}
	
	public String toString(){
		return getName() + " (" + getPunkt() + ")";
	}
	
	/**
	 * Two continents are equal when name and points match; the name must not be null.
	 */
	public boolean equals(Object vergleich){
		if(vergleich instanceof KontinentImpl){
			KontinentImpl vgl = (KontinentImpl) vergleich;
			if(getName().equals(vgl.getName()) && getPunkt() == vgl.getPunkt()){
				return true;
			}
		}
		return false;
	}

	/**
	 * Built from name and points like equals, so equal continents share one hash code.
	 */
	public int hashCode(){
		return getName().hashCode() * 31 + getPunkt();
	}

}
