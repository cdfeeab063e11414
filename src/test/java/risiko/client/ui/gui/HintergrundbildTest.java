package risiko.client.ui.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.server.domain.Testhilfe;

/**
 * Ein Klick auf die Karte findet sein Land ueber die Farbe in welt.png, wie in EventMgr.mouseClicked.
 */
public class HintergrundbildTest {

	@Test
	public void jedeFarbeDerKarteIstGenauEinLand() throws Exception {
		SpielMgr risiko = Testhilfe.neuerServer();
		Hintergrundbild karte = new Hintergrundbild();
		Set<Color> aufDerKarte = new HashSet<Color>();
		for (int x = 0; x < 1024; x++) {
			for (int y = 0; y < 559; y++) {
				aufDerKarte.add(new Color(karte.getRGB(x, y)));
			}
		}
		// Schwarz ist kein Land
		aufDerKarte.remove(Color.BLACK);
		Set<Color> laender = new HashSet<Color>();
		for (Land l : risiko.getAllLaender()) {
			laender.add(l.getFarbe());
		}
		assertEquals(42, laender.size());
		assertEquals(laender, aufDerKarte);
	}
}
