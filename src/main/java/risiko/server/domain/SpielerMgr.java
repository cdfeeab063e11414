package risiko.server.domain;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.Spieler;
import risiko.server.valueobjects.SpielerImpl;

/**
 * Verwaltet die Spieler und die Reihenfolge, in der sie am Zug sind
 * 
 */
public class SpielerMgr implements Serializable {

	private static final long serialVersionUID = -3660318270413466311L;

	/**
	 * Alle Spieler in der Reihenfolge ihres Beitritts
	 */
	private Vector<Spieler> spielerliste = new Vector<Spieler>();

	/**
	 * Fuegt einen neuen Spieler mit dem Namen <code>name</code> hinzu
	 * 
	 * @param name
	 * @throws RemoteException
	 */
	public void addSpieler(String name) throws RemoteException {
		spielerliste.add(new SpielerImpl(name));
	}

	/**
	 * @return alle Spieler in der Reihenfolge ihres Beitritts
	 */
	public Vector<Spieler> getAllSpieler() {
		return spielerliste;
	}

	/**
	 * @return den Spieler, der am Zug ist, oder null, wenn keiner dran ist
	 * @throws RemoteException
	 */
	public Spieler getAktiverSpieler() throws RemoteException {
		for (Spieler p : spielerliste) {
			if (p.isDran()) {
				return p;
			}
		}
		return null;
	}

	/**
	 * Gibt den Zug an den naechsten Spieler in Beitrittsreihenfolge weiter, der
	 * noch ein Land besitzt. Nach dem letzten Spieler ist wieder der erste dran.
	 * 
	 * @throws RemoteException
	 */
	public void beendeZug() throws RemoteException {
		int idx = 0;
		while (!spielerliste.elementAt(idx).isDran()) {
			idx++;
		}
		spielerliste.elementAt(idx).setDran(false);
		// Hat kein anderer Spieler mehr ein Land, ist derselbe Spieler wieder dran
		for (int i = 1; i <= spielerliste.size(); i++) {
			Spieler naechster = spielerliste.elementAt((idx + i) % spielerliste.size());
			if (naechster.getAnzLaender() > 0 || i == spielerliste.size()) {
				naechster.setDran(true);
				return;
			}
		}
	}
}
