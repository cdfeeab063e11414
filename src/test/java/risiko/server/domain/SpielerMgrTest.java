/*
 * Checks that ending a turn passes it to the next player who still owns lands, skipping landless
 * players and wrapping from last to first.
 */
package risiko.server.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import org.junit.Test;

import risiko.common.interfaces.Spieler;

public class SpielerMgrTest {

	@Test
	public void zugGehtReihumAnSpielerMitLaendern() throws Exception {
		SpielerMgr mgr = new SpielerMgr();
		for (String name : new String[] { "Anna", "Bernd", "Clara" }) {
			mgr.addSpieler(name);
		}
		Vector<Spieler> alle = mgr.getAllSpieler();
		assertNull(mgr.getAktiverSpieler());
		alle.elementAt(0).setAnzLaender(5);
		alle.elementAt(2).setAnzLaender(5);
		// Clara is marked as on turn, so the first beendeZug must wrap around to Anna.
		alle.elementAt(2).setDran(true);
		mgr.beendeZug();
		assertEquals("Anna", mgr.getAktiverSpieler().getName());
		mgr.beendeZug();
		assertEquals("Clara", mgr.getAktiverSpieler().getName());
		alle.elementAt(0).setAnzLaender(0);
		// With Anna landless, only Clara owns lands, so the turn stays with her.
		mgr.beendeZug();
		assertEquals("Clara", mgr.getAktiverSpieler().getName());
	}
}
