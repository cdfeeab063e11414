/*
 * Checks a land mission for the player. With anzEinheiten of 1, only the player's land count must
 * reach anzLaender. Otherwise the supplied laenderliste must hold at least anzLaender lands, each
 * with at least anzEinheiten units.
 */
package risiko.server.valueobjects;

import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.LaenderMission;
import risiko.common.interfaces.Land;

/**
 * Diese Klasse realisiert Missionen in Bezug auf Einheiten und besetzte Laender des Spielers
 * 
 */
public class LaenderMissionImpl extends MissionImpl implements LaenderMission {

	/**
	 * zufaellig erzeugte ID
	 */
	private static final long serialVersionUID = -6179271418499675504L;
	int anzLaender;
	int anzEinheiten;
	Vector<Land> laenderliste;
	/**
	 * @throws RemoteException
	 */
	public LaenderMissionImpl(int anzLaender, int anzEinheiten) throws RemoteException {
		super();
		this.anzLaender = anzLaender;
		this.anzEinheiten = anzEinheiten;
	}
	
	public void setLaenderliste(Vector<Land> laenderliste){
		this.laenderliste = laenderliste;
	}
	
	private boolean laenderAnzahl() throws RemoteException{
		if(spieler.getAnzLaender()>=anzLaender)
			return true;
		return false;
	}
	
	private boolean laenderListe() throws RemoteException{
		// Example: anzLaender 18 and anzEinheiten 2 need at least 18 listed lands, and one listed
		// land with 1 unit fails the mission.
		if(laenderliste.size() >= anzLaender)
			for(Land l : laenderliste){
				if(l.getAnzEinheiten() < anzEinheiten)
					return false;
			}
		else
			return false;
		return true;
	}

	@Override
	public void pruefErfuellt() throws RemoteException {
		// setLaenderliste must be called before this whenever anzEinheiten is not 1, since
		// laenderListe reads that list.
		if(anzEinheiten == 1)
			super.setErfuellt(laenderAnzahl());
		else
			super.setErfuellt(laenderListe());
	}

}
