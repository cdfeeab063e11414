package risiko.client.ui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.rmi.registry.LocateRegistry;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.server.domain.Testhilfe;

/**
 * Ein Fenster spielt gegen den Server; der Test beantwortet seine Dialoge der Reihe nach und spielt
 * die anderen Spieler ueber den Stub. Braucht einen Bildschirm (z.B. xvfb-run), ohne einen wird der
 * Test uebersprungen.
 */
public class FensterTest {

	/**
	 * Die Titel der Dialoge, die das Fenster gezeigt hat, und die Antworten der Reihe nach; ist keine
	 * mehr da, wird mit OK geantwortet.
	 */
	private Vector<String> titel = new Vector<String>();
	private Vector<Object> antworten = new Vector<Object>();
	private Map<JOptionPane, Object> beantwortet = new HashMap<JOptionPane, Object>();
	private Timer beantworter;

	@Before
	public void beantworteDialoge() {
		Assume.assumeFalse("braucht einen Bildschirm", GraphicsEnvironment.isHeadless());
		// Erlaubt alles wie risiko.policy, haelt aber ein System.exit mit Fehler auf (0 prueft schon
		// JFrame.setDefaultCloseOperation); EventMgr setzt dann keinen eigenen.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				if (status != 0) {
					throw new SecurityException("exit " + status);
				}
			}
		});
		beantworter = new Timer(50, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) {
						continue;
					}
					// Beantwortet erst beim naechsten Mal: beim Anzeigen setzt der Dialog seinen Wert zurueck.
					if (!beantwortet.containsKey(pane)) {
						titel.add(((JDialog) w).getTitle());
						beantwortet.put(pane, antworten.isEmpty() ? "OK" : antworten.remove(0));
						continue;
					}
					Object antwort = beantwortet.get(pane);
					if (pane.getWantsInput()) {
						pane.setInputValue(antwort);
					}
					pane.setValue(pane.getOptions() != null ? antwort : JOptionPane.OK_OPTION);
				}
			}
		});
		beantworter.start();
	}

	@After
	public void raeumeAuf() {
		if (beantworter != null) {
			beantworter.stop();
		}
		if (Fenster.frame != null) {
			Fenster.frame.dispose();
		}
		System.setSecurityManager(null);
	}

	@Test
	public void ohneServerZeigtDasFensterDenFehlerUndEndet() throws Exception {
		antworten.add("127.0.0.1:1096");
		try {
			new Fenster("Risiko");
			fail("das Fenster bleibt ohne Server offen");
		} catch (SecurityException e) {
			assertEquals("exit 1", e.getMessage());
		}
		assertEquals(Arrays.asList("IP-Adresse des Servers:", "Fehler"), titel);
	}

	@Test
	public void neuesSpielImFensterUndDerSiegerSiehtNurSeinenSieg() throws Exception {
		final SpielMgr risiko = Testhilfe.neuerServer();
		LocateRegistry.createRegistry(1097).rebind("RisikoService", risiko);
		antworten.addAll(Arrays.asList("127.0.0.1:1097", "Neues Spiel", "3", "", "Anna", "Welt erobern"));
		// Bernd und Clara kommen ueber den Stub, sobald Anna da ist.
		Future<Integer> mitspieler = Executors.newSingleThreadExecutor().submit(() -> {
			while (risiko.getAllSpieler().isEmpty()) {
				Thread.sleep(20);
			}
			risiko.addSpieler("Bernd");
			return risiko.addSpieler("Clara");
		});
		Fenster fenster = new Fenster("Risiko");
		assertEquals(3, (int) mitspieler.get());
		assertEquals(Arrays.asList("IP-Adresse des Servers:", "Spielstart", "Anzahl der Spieler:", "Spieler 1:",
				"Spieler 1:", "Spielmodus"), titel);
		assertEquals("Anna", fenster.getTitle());
		assertTrue(((JTextArea) fenster.wichtigeKomponenten.get("Historie")).getText().contains("Startreihenfolge"));
		assertTrue(((JTextArea) fenster.wichtigeKomponenten.get("Mission")).getText().contains("Erobern Sie die Welt!"));

		// Anna erobert die Welt ueber den Stub; dann sieht ihr Fenster nach.
		while (risiko.getAktiverSpieler().getNummer() != 0) {
			risiko.beendeZug();
		}
		for (Land[] ziel = Testhilfe.angriffsziel(risiko); ziel != null; ziel = Testhilfe.angriffsziel(risiko)) {
			Testhilfe.erobere(risiko, ziel[0], ziel[1]);
		}
		risiko.notifyClients(null);
		SwingUtilities.invokeAndWait(() -> {});
		Thread.sleep(500);
		assertEquals("Gewonnen", titel.lastElement());
		assertEquals(7, titel.size());
		assertEquals(999, risiko.getPhase());
	}
}
