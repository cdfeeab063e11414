package risiko.server.domain;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.LaenderMission;
import risiko.common.interfaces.Land;
import risiko.common.interfaces.Mission;
import risiko.common.interfaces.Spieler;
import risiko.server.valueobjects.BefreiungsMissionImpl;
import risiko.server.valueobjects.KontinentMissionImpl;
import risiko.server.valueobjects.LaenderMissionImpl;
import risiko.server.valueobjects.MissionImpl;

/**
 * Erzeugt die Missionen des Spiels und prueft, ob sie erfuellt sind
 * 
 */
public class MissionsMgr implements Serializable {

	private static final long serialVersionUID = 6028946436893208414L;

	private WeltMgr welt;
	private Vector<Spieler> spieler;
	private Vector<MissionImpl> missionsliste = new Vector<MissionImpl>();

	/**
	 * Erzeugt die Missionen aus den Kontinenten der Welt und eine
	 * Befreiungsmission fuer jeden Spieler.
	 * 
	 * @param welt
	 * @param spieler
	 * @throws RemoteException
	 */
	public MissionsMgr(WeltMgr welt, Vector<Spieler> spieler) throws RemoteException {
		this.welt = welt;
		this.spieler = spieler;

		kontinentMission("Nordamerika", "Afrika", 2, "Befreien Sie Nordamerika und Afrika!");
		kontinentMission("Nordamerika", "Australien", 2, "Befreien Sie Nordamerika und Australien!");
		kontinentMission("Asien", "S\u00fcdamerika", 2, "Befreien Sie Asien und S\u00fcdamerika!");
		kontinentMission("Asien", "Afrika", 2, "Befreien Sie Asien und Afrika!");
		kontinentMission("Europa", "S\u00fcdamerika", 3,
				"Befreien Sie Europa, S\u00fcdamerika und einen dritten Kontinent Ihrer Wahl!");
		kontinentMission("Europa", "Australien", 3,
				"Befreien Sie Europa, Australien und einen dritten Kontinent Ihrer Wahl!");

		MissionImpl m = new LaenderMissionImpl(24, 1);
		m.setMessage("Befreien Sie 24 L\u00e4nder Ihrer Wahl!");
		missionsliste.add(m);
		m = new LaenderMissionImpl(18, 2);
		m.setMessage("Befreien Sie 18 L\u00e4nder Ihrer Wahl mit mindestens 2 Einheiten in jedem Land!");
		missionsliste.add(m);

		for (Spieler feind : spieler) {
			BefreiungsMissionImpl b = new BefreiungsMissionImpl(feind);
			b.setSpielerliste(spieler);
			b.setMessage("Befreien Sie alle L\u00e4nder von " + feind.getName() + "!");
			missionsliste.add(b);
		}
	}

	/**
	 * Erzeugt eine Kontinentmission mit den Kontinenten <code>erster</code>
	 * und <code>zweiter</code>. Bei drei Kontinenten ist der dritte frei waehlbar.
	 */
	private void kontinentMission(String erster, String zweiter, int anzahl, String text)
			throws RemoteException {
		KontinentMissionImpl m = new KontinentMissionImpl(anzahl);
		for (Kontinent k : welt.getKontinentenliste()) {
			if (k.getName().equals(erster) || k.getName().equals(zweiter)) {
				m.addKontinent(k);
			}
		}
		if (anzahl == 3) {
			m.setKontinentenliste(welt.getKontinentenliste());
		}
		m.setMessage(text);
		missionsliste.add(m);
	}

	/**
	 * @return alle Missionen des Spiels
	 */
	public Vector<MissionImpl> getMissionsliste() {
		return missionsliste;
	}

	/**
	 * Uebergibt einer Laendermission die Laender ihres Spielers.
	 * 
	 * @param m
	 * @param laender
	 * @throws RemoteException
	 */
	public void setLaenderliste(Mission m, Vector<Land> laender) throws RemoteException {
		if (m instanceof LaenderMission) {
			((LaenderMission) m).setLaenderliste(laender);
		}
	}

	/**
	 * Aktualisiert die eroberten Kontinente und prueft die Mission jedes
	 * Spielers.
	 * 
	 * @throws RemoteException
	 */
	public void pruefMissionen() throws RemoteException {
		welt.pruefKontinente();
		for (Spieler p : spieler) {
			p.getMission().pruefErfuellt();
		}
	}
}
