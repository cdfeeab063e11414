package risiko.server.domain;

import java.lang.reflect.Field;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.common.interfaces.Spieler;
import risiko.server.valueobjects.LandImpl;
import risiko.server.valueobjects.SpielerImpl;

/**
 * Hilfen fuer die Tests: neue Welten und ein ueber RMI exportierter SpielMgr.
 */
public class Testhilfe {

	/**
	 * Haelt die exportierten Server am Leben, bis die Tests enden.
	 */
	private static Vector<SpielMgrImpl> server = new Vector<SpielMgrImpl>();

	/**
	 * Die Land- und Spielernummern zaehlen LandImpl und SpielerImpl statisch ueber
	 * die ganze JVM; jede neue Welt der Tests beginnt wieder bei 0, wie im Server.
	 */
	public static void neueWelt() throws Exception {
		for (Field zaehler : new Field[] { LandImpl.class.getDeclaredField("anzLaender"),
				SpielerImpl.class.getDeclaredField("anzSpieler") }) {
			zaehler.setAccessible(true);
			zaehler.setInt(null, 0);
		}
	}

	/**
	 * Exportiert einen neuen SpielMgrImpl und gibt seinen Stub zurueck, so wie ihn
	 * die Clients erhalten.
	 */
	public static SpielMgr neuerServer() throws Exception {
		neueWelt();
		server.add(new SpielMgrImpl());
		return (SpielMgr) UnicastRemoteObject.exportObject(server.lastElement(), 0);
	}

	/**
	 * Ein neues Spiel mit drei Spielern, verteilten Laendern und Missionen und
	 * gewuerfelter Startreihenfolge.
	 */
	public static SpielMgr neuesSpiel() throws Exception {
		SpielMgr risiko = neuerServer();
		risiko.setAnzSpieler(3);
		for (String name : new String[] { "Anna", "Bernd", "Clara" }) {
			risiko.addSpieler(name);
		}
		risiko.verteileLaender();
		risiko.verteileMissionen();
		risiko.reihenfolge();
		return risiko;
	}

	/**
	 * Der aktive Spieler greift vom Land a das Land b an, bis es erobert ist;
	 * der Verteidiger wuerfelt mit einem Wuerfel.
	 */
	public static void erobere(SpielMgr risiko, Land a, Land b) throws Exception {
		Spieler p = risiko.getAktiverSpieler();
		while (b.getBesitzer().getNummer() != p.getNummer()) {
			if (a.getAnzEinheiten() < 4) {
				risiko.setzeEinheiten(a, 10);
			}
			risiko.setPhase(1);
			risiko.starteAngriff(a, b, 3);
			risiko.weiter();
			risiko.verteidige(1);
			risiko.weiter();
		}
	}

	/**
	 * Ein eigenes Land des aktiven Spielers mit einem fremden Nachbarn; gibt
	 * beide zurueck.
	 */
	public static Land[] angriffsziel(SpielMgr risiko) throws Exception {
		Spieler p = risiko.getAktiverSpieler();
		for (Land a : risiko.getLaender(p)) {
			for (Land b : risiko.getNachbarn(a)) {
				if (b.getBesitzer().getNummer() != p.getNummer()) {
					return new Land[] { a, b };
				}
			}
		}
		return null;
	}
}
