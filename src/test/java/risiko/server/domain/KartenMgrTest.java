/*
 * Checks which three-card sets KartenMgr offers for a hand and how the bonus grows with each set
 * redeemed on the same manager.
 */
package risiko.server.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

import risiko.server.valueobjects.SpielerImpl;

public class KartenMgrTest {

	/**
	 * Returns each offered set as its three numbers joined, e.g. cards 2, 0, 1 give "012", or an
	 * empty list when pruefKarten finds no set.
	 */
	private Vector<String> saetze(int... karten) throws Exception {
		SpielerImpl p = new SpielerImpl("Anna");
		for (int karte : karten) {
			p.addKarte(karte);
		}
		KartenMgr mgr = new KartenMgr(42);
		Vector<String> erg = new Vector<String>();
		if (mgr.pruefKarten(p)) {
			for (int[] satz : mgr.getEinloesbareKarten()) {
				erg.add("" + satz[0] + satz[1] + satz[2]);
			}
		}
		return erg;
	}

	@Test
	public void dreiGleicheDreiVerschiedeneUndJoker() throws Exception {
		assertEquals("[111]", saetze(1, 1, 1).toString());
		assertEquals("[012]", saetze(2, 0, 1).toString());
		assertEquals("[003]", saetze(0, 3, 0).toString());
		assertTrue(saetze(0, 1, 2, 3).containsAll(Arrays.asList("012", "013", "023", "123")));
		assertTrue(saetze(0, 0, 1, 1).isEmpty());
		assertTrue(saetze(0, 3).isEmpty());
	}

	@Test
	public void bonusSteigtMitJedemEingeloestenSatz() throws Exception {
		KartenMgr mgr = new KartenMgr(42);
		SpielerImpl p = new SpielerImpl("Anna");
		// One manager redeems eight sets of three 2s in turn; each redemption empties the hand and
		// raises the bonus along this row.
		int[] erwartet = { 4, 6, 8, 10, 12, 15, 20, 25 };
		for (int bonus : erwartet) {
			p.addKarte(2);
			p.addKarte(2);
			p.addKarte(2);
			mgr.kartenEinloesen(new int[] { 2, 2, 2 }, p);
			assertEquals(bonus, p.getKartenBonus());
			assertEquals(0, p.getKarten().size());
		}
	}
}
