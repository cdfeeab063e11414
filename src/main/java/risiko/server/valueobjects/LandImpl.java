package risiko.server.valueobjects;

import java.awt.Color;
import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.Spieler;

/**
 * LandImpl modelliert alle eingenschaften eines Landes auf der Spielkarte.
 *
 */
public class LandImpl extends UnicastRemoteObject implements Serializable, Land {
	/**
     * zufaellig erzeugte ID
     */
    private static final long serialVersionUID = -6426124995897444977L;
	/**
	 * Static, so shared by all lands, counting across the whole JVM run and not written when a
	 * land is serialized.
	 */
	private static int anzLaender = 0; //Anzahl der Laender fuer die Zuordnung der Nummer
	private String name;
    private int anzEinheiten; //Anzahl der im Land stationierten Einheiten
    private Spieler besitzer; //Besitzer des Landes
    private boolean beteiligt; //Gibt an ob an diesem Land ein Kontrahent beteiligt war
    private Color farbe; //Farbe die der Besitzer des Landes hat
    private int nummer;
    
    /**
     * Generiert ein Land mit Standard-Werten
     * @param n Name des Landes
     * @param f Standard-Farbe
     * @throws RemoteException Remote Exception
     */
    public LandImpl(String n, Color f) throws RemoteException{
    	setName(n);
    	// A new land starts with one unit, no owner and not beteiligt.
    	setAnzEinheiten(1);
    	setBeteiligt(false);
    	setFarbe(f);
    	// Numbers follow construction order from 0: the first land gets 0, the third gets 2.
    	nummer = anzLaender;
    	++anzLaender;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getName() {
        return name;
    }
    
    public void setBesitzer(Spieler besitzer) {
        this.besitzer = besitzer;
    }
    
    public Spieler getBesitzer() {
        return besitzer;
    }
    
    public void setAnzEinheiten(int anzEinheiten) {
        this.anzEinheiten = anzEinheiten;
    }
    
    public int getAnzEinheiten() {
        return anzEinheiten;
    }
    
    public void setFarbe(Color farbe) {
    	this.farbe = farbe;
    }
    
    public Color getFarbe(){
    	return farbe;
    }
    
    public void setBeteiligt(boolean beteiligt){
    	this.beteiligt = beteiligt;
    }
    
    public boolean isBeteiligt(){
    	return beteiligt;
    }
    
    public int getNummer(){
    	return nummer;
    }
    
    public String toString(){
    	return getName() + " (" + getAnzEinheiten() + ")";
    }
    
    public String getString()
    {
    	return getName() + " (" + getAnzEinheiten() + ")"; 
    }
    
    /**
     * Needs an owner set, since the owner's name is read.
     */
    public String getInfos() throws RemoteException{
    	String info = "Land: " + getName()+"\n";
    	info = info + "Besitzer: " + getBesitzer().getName() + "\n";
    	info = info + "Einheiten: "+getAnzEinheiten();
    	return info;
    }
    
    /**
     * Equality uses the name only; units, owner and colour are ignored.
     */
    public boolean equals(Object vergleich){
    	if(vergleich instanceof LandImpl){
    		LandImpl vgl = (LandImpl) vergleich;
    		if(vgl.getName().equals(getName())){
    			return true;
    		}
    	}
    	return false;
    }
}
