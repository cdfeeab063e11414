/*
 * Compares the world loaded through PersMgr with the built-in standard world: 42 lands in the same
 * order with equal names, colours and neighbourhoods, and six continents with equal text and land
 * lists.
 */
package risiko.server.domain;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.Land;
import risiko.server.persistence.PersMgr;

public class WeltMgrTest {

	@Test
	public void weltdateiEnthaeltDieStandardwelt() throws Exception {
		Testhilfe.neueWelt();
		WeltMgr datei = new WeltMgr(new PersMgr());
		// Resetting before each build makes both worlds number their lands from 0; otherwise the
		// second world's numbers would continue after the first's.
		Testhilfe.neueWelt();
		WeltMgr standard = new WeltMgr();

		Vector<Land> l1 = datei.getLaenderliste(), l2 = standard.getLaenderliste();
		assertEquals(42, l1.size());
		assertEquals("Gr\u00f6nland", l1.elementAt(8).getName());
		for (int i = 0; i < l2.size(); i++) {
			assertEquals(l2.elementAt(i).getName(), l1.elementAt(i).getName());
			assertEquals(l2.elementAt(i).getFarbe(), l1.elementAt(i).getFarbe());
			for (int j = 0; j < l2.size(); j++) {
				assertEquals(standard.isNachbar(l2.elementAt(i), l2.elementAt(j)), datei.isNachbar(l1.elementAt(i), l1.elementAt(j)));
			}
		}
		for (int k = 0; k < 6; k++) {
			Kontinent k1 = datei.getKontinentenliste().elementAt(k), k2 = standard.getKontinentenliste().elementAt(k);
			assertEquals(k2.toString(), k1.toString());
			assertEquals(k2.getLaenderListe(), k1.getLaenderListe());
		}
	}
}
