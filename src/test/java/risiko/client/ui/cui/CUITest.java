package risiko.client.ui.cui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.GraphicsEnvironment;
import java.awt.TextArea;
import java.rmi.registry.LocateRegistry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Assume;
import org.junit.Test;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.common.interfaces.Spieler;
import risiko.server.domain.Testhilfe;

/**
 * Eine Konsole spielt gegen den Server; der Test tippt wie die Listeners und spielt die beiden
 * anderen Spieler ueber den Stub. TextArea und Button brauchen einen Bildschirm (z.B. xvfb-run),
 * ohne einen wird der Test uebersprungen.
 */
public class CUITest {

	private TextArea ausgabe;
	private Button senden;
	private CUI konsole;

	private void eingabe(String text) throws Exception {
		for (int i = 0; !senden.isEnabled(); i++) {
			assertTrue("die Konsole wartet auf keine Eingabe:\n" + ausgabe.getText(), i < 500);
			Thread.sleep(20);
		}
		int davor = ausgabe.getText().length();
		// wie Listeners.ButtonListener
		konsole.in = text;
		konsole.weiter = true;
		synchronized (konsole) {
			konsole.notify();
		}
		// Die Konsole gibt die Eingabe aus, nachdem sie Senden gesperrt hat.
		warteAuf("> " + text + "\n", davor);
	}

	private void warteAuf(String text, int ab) throws Exception {
		for (int i = 0; ausgabe.getText().indexOf(text, ab) < 0; i++) {
			assertTrue("fehlt: " + text + "\n" + ausgabe.getText(), i < 500);
			Thread.sleep(20);
		}
	}

	@Test
	public void konsoleSpieltMitEingabefehlernVerstaerkungZugendeUndVerteidigung() throws Exception {
		Assume.assumeFalse("braucht einen Bildschirm", GraphicsEnvironment.isHeadless());
		SpielMgr risiko = Testhilfe.neuerServer();
		LocateRegistry.createRegistry(1098).rebind("RisikoService", risiko);
		ausgabe = new TextArea();
		senden = new Button();
		// wie in Konsole: gesperrt, bis die Konsole eine Eingabe erwartet
		senden.setEnabled(false);
		konsole = new CUI(ausgabe, senden, "127.0.0.1:1098");
		konsole.start();

		eingabe("1");
		eingabe("7");
		warteAuf("Bitte eine Zahl von 3 bis 6 eingeben.", 0);
		eingabe("3");
		eingabe("");
		eingabe("Anna");
		warteAuf("Warte auf die anderen Spieler...", 0);
		risiko.addSpieler("Bernd");
		risiko.addSpieler("Clara");
		eingabe("1");
		warteAuf("Deine Mission:", 0);
		assertTrue(ausgabe.getText().contains("Für die Startreihenfolge wurden folgende Zahlen gewürfelt:"));
		assertTrue(ausgabe.getText().contains("Spieler 1, dein Name:\n> \nSpieler 1, dein Name:\n> Anna"));

		// Die anderen Spieler kommen ohne Client nicht weiter; der Test gibt Anna den Zug.
		Spieler anna = risiko.getAllSpieler().firstElement();
		while (risiko.getAktiverSpieler().getNummer() != 0) {
			risiko.beendeZug();
		}
		risiko.setPhase(60);
		risiko.notifyClients(null);
		warteAuf("Einheiten setzen.", 0);
		Matcher m = Pattern.compile("Du kannst (\\d+) Einheiten").matcher(ausgabe.getText());
		m.find();
		int verstaerkung = Integer.parseInt(m.group(1));
		Land erstes = risiko.getLaender(anna).firstElement();
		eingabe("1");
		eingabe("" + verstaerkung);
		eingabe("6");
		warteAuf(String.format("%-21s%4d  Anna", erstes.getName(), 1 + verstaerkung), 0);
		eingabe("4");
		warteAuf("Dein Zug ist beendet.", 0);

		// Der naechste Spieler greift ein Land von Anna an, Anna verteidigt in der Konsole.
		Land[] angriff = null;
		for (Land a : risiko.getLaender(risiko.getAktiverSpieler())) {
			for (Land b : risiko.getNachbarn(a)) {
				if (angriff == null && b.getBesitzer().getNummer() == 0) {
					angriff = new Land[] { a, b };
				}
			}
		}
		risiko.setzeEinheiten(angriff[0], 3);
		risiko.setPhase(1);
		risiko.starteAngriff(angriff[0], angriff[1], 3);
		risiko.weiter();
		risiko.notifyClients(null);
		eingabe("3");
		warteAuf("Bitte eine Zahl von 1 bis", 0);
		eingabe("1");
		warteAuf("Würfel des Verteidigers:", 0);
		assertNotEquals(50, risiko.getPhase());
		assertEquals(1, risiko.getWuerfelVerteidiger().size());
	}
}
