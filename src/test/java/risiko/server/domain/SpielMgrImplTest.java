/*
 * Plays whole game sequences through the RMI stub: server start and client notification, a new
 * game, reinforcements, attack errors, combat through its phases, moving units, cards, and saving
 * and loading. Several tests set the phase by hand to jump straight to the step under test. Saved
 * games go to the scores directory, which each test leaves as it found it.
 */
package risiko.server.domain;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Observer;
import java.util.Set;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import risiko.client.ui.Client;
import risiko.common.exceptions.LandBeteiligtException;
import risiko.common.exceptions.LandNichtImBesitzException;
import risiko.common.exceptions.NichtBenachbartException;
import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.common.interfaces.Spieler;

/**
 * Die Spielablaeufe, aufgerufen ueber den RMI-Stub des SpielMgrs wie von den Clients.
 */
public class SpielMgrImplTest {

	/**
	 * Names of the files in scores before the test; any other file found afterwards was written by
	 * the test and is deleted.
	 */
	private Set<String> alteSpielstaende;

	@Before
	public void merkeSpielstaende() {
		// File.list returns null when scores is not a directory, so the tests need that directory
		// to exist.
		alteSpielstaende = new HashSet<String>(Arrays.asList(new File("scores").list()));
	}

	@After
	public void loescheNeueSpielstaende() {
		for (String datei : new File("scores").list()) {
			if (!alteSpielstaende.contains(datei)) {
				new File("scores", datei).delete();
			}
		}
	}

	@Test
	public void serverStartetUndBenachrichtigtClients() throws Exception {
		Testhilfe.neueWelt();
		PrintStream err = System.err, out = System.out;
		ByteArrayOutputStream fehler = new ByteArrayOutputStream(), ausgabe = new ByteArrayOutputStream();
		// Output is captured so the test can require an empty error stream and a ready message
		// from main.
		System.setErr(new PrintStream(fehler));
		System.setOut(new PrintStream(ausgabe));
		try {
			SpielMgrImpl.main(new String[0]);
		} finally {
			System.setErr(err);
			System.setOut(out);
		}
		assertEquals("die Welt kommt aus der Weltdatei", "", fehler.toString());
		assertTrue(ausgabe.toString().contains("bereit"));

		// The lookup names no port, so it goes to the default registry port, where main registered
		// the service.
		SpielMgr risiko = (SpielMgr) Naming.lookup("rmi://127.0.0.1/RisikoService");
		assertEquals(42, risiko.getAllLaender().size());
		// ein Client, der das Spiel verlassen hat, haelt die Nachrichten an die anderen nicht auf
		Client verlassen = new Client((o, arg) -> {}, "127.0.0.1");
		risiko.addClient(verlassen.getServicename());
		// The unexported client can no longer be called, yet both clients added after it must
		// still receive every message.
		UnicastRemoteObject.unexportObject(verlassen, true);
		final Vector<Object> erhalten = new Vector<Object>(), auchErhalten = new Vector<Object>();
		Observer beobachter = (o, arg) -> erhalten.add(arg == null ? "null" : arg);
		// zwei Clients in eigenen Prozessen: jeder zaehlt seine Clients ab 0
		Field nr = Client.class.getDeclaredField("nr");
		nr.setAccessible(true);
		// nr is a static field, so it is set on the class with null as the instance.
		nr.setInt(null, 0);
		Client client = new Client(beobachter, "127.0.0.1");
		nr.setInt(null, 0);
		Client zweiter = new Client((o, arg) -> auchErhalten.add(arg == null ? "null" : arg), "127.0.0.1");
		risiko.addClient(client.getServicename());
		risiko.addClient(zweiter.getServicename());
		risiko.notifyClients("Anna ist dran.");
		risiko.notifyClients(null);
		// Both messages arrive in order, a null message being recorded as the string "null".
		assertEquals(Arrays.asList("Anna ist dran.", "null"), erhalten);
		assertEquals(erhalten, auchErhalten);
	}

	@Test
	public void neuesSpielVerteiltLaenderMissionenUndReihenfolge() throws Exception {
		SpielMgr risiko = Testhilfe.neuerServer();
		risiko.setAnzSpieler(3);
		// addSpieler returns how many players have joined so far.
		assertEquals(1, risiko.addSpieler("Anna"));
		assertEquals(2, risiko.addSpieler("Bernd"));
		assertEquals(3, risiko.addSpieler("Clara"));
		risiko.verteileLaender();
		risiko.verteileMissionen();
		for (Spieler p : risiko.getAllSpieler()) {
			// 42 lands split evenly over three players give 14 each.
			assertEquals(14, risiko.getLaender(p).size());
			assertEquals(14, p.getAnzLaender());
			// No player gets a mission whose text names that player.
			assertFalse(p.getMission().getMessage().contains(p.getName()));
		}
		Land l = risiko.getAllLaender().firstElement();
		assertEquals("Land: Alaska\nBesitzer: " + l.getBesitzer().getName() + "\nEinheiten: 1", l.getInfos());

		Vector<Integer> zahlen = risiko.reihenfolge();
		assertEquals(3, zahlen.size());
		// The player with the largest roll from reihenfolge is active first; with every player
		// still owning lands, three ends of turn bring the turn back to that player.
		Spieler erster = risiko.getAllSpieler().elementAt(zahlen.indexOf(Collections.max(zahlen)));
		assertEquals(erster.getName(), risiko.getAktiverSpieler().getName());
		for (int i = 0; i < 3; i++) {
			risiko.beendeZug();
		}
		assertEquals(erster.getName(), risiko.getAktiverSpieler().getName());
	}

	@Test
	public void verstaerkungAusLaendernKontinentenUndMindestens3() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Spieler p = risiko.getAktiverSpieler();
		// Land numbers at which each continent begins, with its bonus at the same index in punkte;
		// e.g. owning all of lands 20 to 25 adds 3.
		int[] grenzen = { 0, 9, 13, 20, 26, 38, 42 };
		int[] punkte = { 5, 2, 5, 3, 7, 2 };
		Set<Integer> eigene = new HashSet<Integer>();
		for (Land l : risiko.getLaender(p)) {
			eigene.add(l.getNummer());
		}
		// Owned lands divided by three, rounded down, e.g. 14 lands give 4, plus each full
		// continent, but never less than 3.
		int erwartet = eigene.size() / 3;
		for (int k = 0; k < punkte.length; k++) {
			boolean alle = true;
			for (int n = grenzen[k]; n < grenzen[k + 1]; n++) {
				alle &= eigene.contains(n);
			}
			erwartet += alle ? punkte[k] : 0;
		}
		assertEquals(Math.max(3, erwartet), risiko.getVerstaerkung());
	}

	@Test
	public void angriffMeldetRegelverstoesse() throws Exception {
		// Each violation is provoked on its own, and its message must name the land or the count
		// involved.
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Land[] ziel = Testhilfe.angriffsziel(risiko);
		Land a = ziel[0], b = ziel[1];
		try {
			risiko.starteAngriff(a, b, 1);
			fail();
		} catch (NichtGenugEinheitenException e) {
			assertTrue(e.getMessage().contains(a.getName()));
		}
		// Five units on a let the unit check pass, so the later attempts fail only for the rule
		// under test.
		risiko.setzeEinheiten(a, 5);
		try {
			risiko.starteAngriff(b, a, 1);
			fail();
		} catch (LandNichtImBesitzException e) {
			assertTrue(e.getMessage().startsWith(b.getName() + " ist im Besitz von"));
		}
		for (Land fern : risiko.getAllLaender()) {
			if (!risiko.isNachbar(a, fern) && !fern.equals(a)) {
				try {
					risiko.starteAngriff(a, fern, 1);
					fail();
				} catch (NichtBenachbartException e) {
					assertTrue(e.getMessage().endsWith("sind keine benachbarten L\u00e4nder"));
				}
				break;
			}
		}
		try {
			risiko.starteAngriff(a, b, 4);
			fail();
		} catch (NichtGenugWuerfelException e) {
			assertTrue(e.getMessage().contains("4 Einheiten"));
		}
	}

	@Test
	public void kampfMitEroberungUndNachruecken() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Spieler p = risiko.getAktiverSpieler();
		Land[] ziel = Testhilfe.angriffsziel(risiko);
		Land a = ziel[0], b = ziel[1];
		Spieler verteidiger = b.getBesitzer();
		risiko.setzeEinheiten(a, 50);
		risiko.setPhase(1);
		risiko.starteAngriff(a, b, 3);
		risiko.weiter();
		// After the attack starts, weiter moves to phase 50, where the defender's dice are chosen
		// with verteidige.
		assertEquals(50, risiko.getPhase());
		assertEquals(b.getBesitzer().getNummer(), risiko.getVerteidiger().getBesitzer().getNummer());
		risiko.verteidige(1);
		assertEquals(3, risiko.getWuerfelAngreifer().size());
		assertEquals(1, risiko.getWuerfelVerteidiger().size());
		risiko.weiter();
		// Each round without a conquest returns to phase 0; rounds repeat until phase 70 reports
		// the conquest, with 50 units giving plenty to lose.
		while (risiko.getPhase() != 70) {
			assertEquals(0, risiko.getPhase());
			risiko.setPhase(1);
			risiko.starteAngriff(a, b, 3);
			risiko.weiter();
			risiko.verteidige(1);
			risiko.weiter();
		}
		assertEquals(p.getNummer(), b.getBesitzer().getNummer());
		// The conquest moves one land from defender to attacker: 14 + 1 = 15 and 14 - 1 = 13.
		assertEquals(15, p.getAnzLaender());
		assertEquals(13, verteidiger.getAnzLaender());
		int vorher = b.getAnzEinheiten();
		// In phase 70 extra units follow into the conquered land, and weiter then returns to phase
		// 0.
		risiko.verschiebeEinheiten(risiko.getAngreifer(), risiko.getVerteidiger(), 5);
		assertEquals(vorher + 5, b.getAnzEinheiten());
		risiko.weiter();
		assertEquals(0, risiko.getPhase());
		// das eroberte Land gehoert dem Spieler selbst, nicht einem Stub
		assertTrue(risiko.getEigeneNachbarn(a).contains(b));
	}

	@Test
	public void verschiebenZwischenEigenenNachbarnBeendetDenZug() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Spieler p = risiko.getAktiverSpieler();
		Land[] ziel = Testhilfe.angriffsziel(risiko);
		Testhilfe.erobere(risiko, ziel[0], ziel[1]);
		risiko.setPhase(0);
		Land a = ziel[0], b = risiko.getEigeneNachbarn(a).firstElement();
		int vonA = a.getAnzEinheiten(), nachB = b.getAnzEinheiten();
		// Phase 2 is the moving step; a land that took part in this turn's fight cannot move units
		// yet.
		risiko.setPhase(2);
		try {
			risiko.verschiebeEinheiten(a, b, 1);
			fail();
		} catch (LandBeteiligtException e) {
			assertTrue(e.getMessage().contains(a.getName()));
		}
		// Ending turns until p is active again lifts that restriction.
		risiko.beendeZug();
		while (risiko.getAktiverSpieler().getNummer() != p.getNummer()) {
			risiko.beendeZug();
		}
		risiko.setPhase(2);
		try {
			// Moving all of a's units fails and leaves a unchanged; one unit must remain, so vonA
			// - 1 is the most that can move.
			risiko.verschiebeEinheiten(a, b, vonA);
			fail();
		} catch (NichtGenugEinheitenException e) {
			assertEquals(vonA, a.getAnzEinheiten());
		}
		risiko.verschiebeEinheiten(a, b, vonA - 1);
		assertEquals(1, a.getAnzEinheiten());
		assertEquals(nachB + vonA - 1, b.getAnzEinheiten());
		// Two calls of weiter lead from phase 2 to the next player's turn, which starts in phase
		// 60.
		risiko.weiter();
		risiko.weiter();
		assertNotEquals(p.getNummer(), risiko.getAktiverSpieler().getNummer());
		assertEquals(60, risiko.getPhase());
	}

	@Test
	public void zugendeGibtKarteNachEroberungUndErzwingtTausch() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Spieler p = risiko.getAktiverSpieler();
		risiko.setPhase(3);
		risiko.weiter();
		// Ending a turn without a conquest gives no card.
		assertEquals(0, p.getKarten().size());
		Spieler q = risiko.getAktiverSpieler();
		assertNotEquals(p.getNummer(), q.getNummer());

		Land[] ziel = Testhilfe.angriffsziel(risiko);
		Testhilfe.erobere(risiko, ziel[0], ziel[1]);
		Spieler naechster = risiko.getAllSpieler().elementAt((risiko.getAllSpieler().indexOf(q) + 1) % 3);
		for (int i = 0; i < 5; i++) {
			// The next player holds five cards, 0, 1, 2, 0, 1, so once q's turn ends that player's
			// turn opens in phase 5 rather than the usual start.
			naechster.addKarte(i % 3);
		}
		risiko.setPhase(3);
		risiko.weiter();
		// q conquered a land this turn and so receives exactly one card.
		assertEquals(1, q.getKarten().size());
		assertEquals(naechster.getNummer(), risiko.getAktiverSpieler().getNummer());
		assertEquals(5, risiko.getPhase());
	}

	@Test
	public void kartenEinloesenGibtBonusFuerDieVerstaerkung() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Spieler p = risiko.getAktiverSpieler();
		int ohneBonus = risiko.getVerstaerkung();
		for (int karte : new int[] { 2, 0, 2, 3 }) {
			p.addKarte(karte);
		}
		assertTrue(risiko.pruefKarten());
		int[] satz = risiko.getEinloesbareKarten().firstElement();
		// The hand 2, 0, 2, 3 offers the set 0, 2, 3 first; redeeming it leaves one 2 and a bonus
		// of 4.
		assertArrayEquals(new int[] { 0, 2, 3 }, satz);
		risiko.kartenEinloesen(satz);
		assertEquals(Arrays.asList(2), p.getKarten());
		assertEquals(4, p.getKartenBonus());
		// The bonus enters the next reinforcement only once; a second call returns the value
		// without it.
		assertEquals(ohneBonus + 4, risiko.getVerstaerkung());
		assertEquals(ohneBonus, risiko.getVerstaerkung());
	}

	@Test
	public void gespeichertesSpielWirdInNeuemServerGeladen() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		Land[] ziel = Testhilfe.angriffsziel(risiko);
		Testhilfe.erobere(risiko, ziel[0], ziel[1]);
		assertEquals("Speichern erfolgreich.", risiko.speichern());

		SpielMgr geladen = Testhilfe.neuerServer();
		// A fresh server loads the newest save, after which players, missions and all 42 lands
		// must match the saved game.
		assertEquals("Laden erfolgreich.", geladen.laden());
		assertEquals(risiko.getAktiverSpieler().getName(), geladen.getAktiverSpieler().getName());
		for (int i = 0; i < 3; i++) {
			Spieler p = risiko.getAllSpieler().elementAt(i), g = geladen.getAllSpieler().elementAt(i);
			assertEquals(p.getName(), g.getName());
			assertEquals(p.getNummer(), g.getNummer());
			assertEquals(p.getMission().getMessage(), g.getMission().getMessage());
		}
		for (int n = 0; n < 42; n++) {
			assertEquals(risiko.getAllLaender().elementAt(n).getInfos(), geladen.getAllLaender().elementAt(n).getInfos());
		}
		// das Spiel geht weiter
		ziel = Testhilfe.angriffsziel(geladen);
		Testhilfe.erobere(geladen, ziel[0], ziel[1]);
		assertEquals(geladen.getAktiverSpieler().getNummer(), ziel[1].getBesitzer().getNummer());

		// auch der Spielstand mit der hoechsten Nummer, 100, wird gefunden
		for (String datei : new File("scores").list()) {
			if (!alteSpielstaende.contains(datei)) {
				// The file just saved is renamed to number 100, and a new server must still find
				// and load it.
				assertTrue(new File("scores", datei).renameTo(new File("scores", "spielstand100.ser")));
			}
		}
		assertEquals("Laden erfolgreich.", Testhilfe.neuerServer().laden());
	}

	@Test
	public void missionErfuelltNachLadenDurchZweitenClient() throws Exception {
		SpielMgr risiko = Testhilfe.neuesSpiel();
		// With the world mission set, attacks repeat until the active player owns 41 of the 42
		// lands, so the game is not yet won when it is saved.
		risiko.weltErobern();
		Spieler p = risiko.getAktiverSpieler();
		Land[] ziel = Testhilfe.angriffsziel(risiko);
		while (p.getAnzLaender() < 41) {
			Testhilfe.erobere(risiko, ziel[0], ziel[1]);
			ziel = Testhilfe.angriffsziel(risiko);
		}
		assertFalse(risiko.isGewonnen());
		risiko.speichern();

		SpielMgr geladen = Testhilfe.neuerServer();
		// Loading twice must leave a working game: the final conquest on this second server still
		// wins.
		geladen.laden();
		geladen.laden();
		// Lands are looked up by number in the loaded world, because the saved ones belong to the
		// first server.
		Land a = geladen.getAllLaender().elementAt(ziel[0].getNummer());
		Land b = geladen.getAllLaender().elementAt(ziel[1].getNummer());
		Testhilfe.erobere(geladen, a, b);
		assertTrue(geladen.isGewonnen());
		assertEquals(100, geladen.getPhase());
		// alle Laender und alle Kontinente: 42 / 3 + 5 + 2 + 5 + 3 + 7 + 2
		assertEquals(38, geladen.getVerstaerkung());
	}
}
