/*
 * Checks a continent mission: the player must own every listed continent and, when anzKont is
 * larger than the number listed, also one further conquered continent. A continent counts as the
 * player's when the owner of its first land equals spieler. setKontinentenliste must be called
 * before checking whenever fewer continents are listed than anzKont.
 */
package risiko.server.valueobjects;

import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.KontinentMission;

/**
 * Diese Klasse stellt die Missionen fuer einen ganzen Kontinent zur Verfuegung
 * 
 */
public class KontinentMissionImpl extends MissionImpl implements KontinentMission {

	/**
	 * zufaellig erzeugte ID
	 */
	private static final long serialVersionUID = 4130576963029507815L;
	Vector<Kontinent> befreiendeKontinente; //Eingabe-Vektor
	Vector<Kontinent> kontinentenliste; //Gesamtliste aller Kontinente im Spiel
	int anzahlKontinente;
	/**
	 * @throws RemoteException
	 */
	public KontinentMissionImpl(int anzKont) throws RemoteException {
		super();
		befreiendeKontinente = new Vector<Kontinent>();
		anzahlKontinente = anzKont;
	}
	
	public void addKontinent(Kontinent k){
		befreiendeKontinente.add(k);
	}
	
	public void setKontinentenliste(Vector<Kontinent> kliste){
		kontinentenliste = new Vector<Kontinent>(kliste);
	}

	public void pruefErfuellt() throws RemoteException{
		boolean erg = true;
		for(Kontinent k :befreiendeKontinente)
			if(k.isErobert()){
				if(!k.getLaenderListe().get(0).getBesitzer().equals(spieler))
					erg = false;
			}
			else erg = false;
		// Example: anzKont 3 with two listed continents, both owned by the player, goes on to
		// extendedPruef to look for the third among the remaining conquered continents.
		if(anzahlKontinente == befreiendeKontinente.size())
			super.setErfuellt(erg);
		else if(erg)
		{
			super.setErfuellt(extendedPruef());
		}
		else
			super.setErfuellt(false);
	}
	
	private boolean extendedPruef() throws RemoteException{
		for(Kontinent k : befreiendeKontinente){
			// Removal works on the copy made in setKontinentenliste, so a listed continent is
			// never counted as the extra one.
			kontinentenliste.removeElement(k);
		}
		for(Kontinent k : kontinentenliste){
			if(k.isErobert()){
				if(k.getLaenderListe().firstElement().getBesitzer().equals(spieler))
					return true;
			}
		}
		return false;
	}
}
