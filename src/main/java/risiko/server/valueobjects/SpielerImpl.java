package risiko.server.valueobjects;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import risiko.common.interfaces.Mission;
import risiko.common.interfaces.Spieler;

/**
 * Spieler stellt alle Eigenschaften eines Spielers dar.
 *
 */
public class SpielerImpl extends UnicastRemoteObject implements Serializable, Spieler {

    /**
     * zufaellig erzeugte ID
     */
    private static final long serialVersionUID = 1822601210976355283L;
	/**
	 * Static and shared by all players, and not serialized. MissionImpl also creates placeholder
	 * players, so the numbers of real players can have gaps.
	 */
	private static int anzSpieler = 0; //statische Variable zur Vergabe der Spieler-Nummer
    private boolean dran; //Für "spielerlogin" - Speichert ob "dieser Spieler" am Zug ist
    private String name;
    /**
     * Set from outside and not derived from owned countries, though LaenderMissionImpl compares it
     * against its target.
     */
    private int anzLaender;
    private Vector<Integer> karten;
    private int kartenBonus; //mehr verfuegbare Einheiten, wenn der Spieler nach Epochengesetz Karten getauscht hat
    private Mission mission;
    private int nummer;
    
    /**
     * Generiert einen neuen Spieler und inkrementiert die Variable mit der Anzahl der Spieler
     * @param n Name des Spielers
     * @throws RemoteException Remote Exception
     */
    public SpielerImpl(String n) throws RemoteException{
    	setName(n);
    	setAnzLaender(0);
    	karten = new Vector<Integer>();
    	kartenBonus = 0;
    	// Numbers follow construction order starting at 0.
    	nummer = anzSpieler;
    	anzSpieler++;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public void setAnzLaender(int anzLaender) {
        this.anzLaender = anzLaender;
    }
    
    public int getAnzLaender() {
        return anzLaender;
    }
    
    public void addKarte(int karte){
    	karten.add(karte);
    }

	/**
	 * Returns the live vector, so changes by the caller alter this player's cards.
	 */
	public Vector<Integer> getKarten() {
		return karten;
	}
	
	public void setKartenBonus(int i){
		kartenBonus = i;
	}
	
	public int getKartenBonus(){
		return kartenBonus;
	}
	
	public void setMission(Mission mission){
		this.mission = mission;
	}
	
	public Mission getMission(){
		return mission;
	}
	
	public void setDran(boolean dran){
		this.dran = dran;
	}
	
	public boolean isDran(){
		return dran;
	}
	
	public int getNummer(){
		return nummer;
	}
	
	public String toString(){
		return getName();
	}
	
	/**
	 * Equality uses the name only, so the owner checks in the missions treat two players with the
	 * same name as one.
	 */
	public boolean equals(Object vergleich){
		if(vergleich instanceof SpielerImpl){
			SpielerImpl vgl = (SpielerImpl) vergleich;
			if(getName().equals(vgl.getName())){
				return true;
			}
		}
		return false;
	}

}
