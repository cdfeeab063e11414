/*
 * Checks KampfMgr on two fixed lands with different owners: that angriff rejects wrong dice and
 * unit counts with a specific exception, that the losses of a round match the dice, and what a
 * conquest moves. Each battle is built through kampf, which resets the unit counts, so the same
 * two lands serve many rounds.
 */
package risiko.server.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;

import org.junit.Before;
import org.junit.Test;

import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.exceptions.VerteidigerUebersteigtAngreiferException;
import risiko.server.valueobjects.LandImpl;
import risiko.server.valueobjects.SpielerImpl;

public class KampfMgrTest {

	private LandImpl angreifer, verteidiger;

	/**
	 * Each owner starts with one land, so a conquest shows as the attacker's land count going from
	 * 1 to 2.
	 */
	@Before
	public void laender() throws Exception {
		angreifer = new LandImpl("Ural", Color.RED);
		verteidiger = new LandImpl("Sibirien", Color.BLUE);
		angreifer.setBesitzer(new SpielerImpl("Anna"));
		verteidiger.setBesitzer(new SpielerImpl("Bernd"));
		angreifer.getBesitzer().setAnzLaender(1);
		verteidiger.getBesitzer().setAnzLaender(1);
	}

	private KampfMgr kampf(int einheitenA, int wuerfelA, int einheitenV, int wuerfelV) {
		angreifer.setAnzEinheiten(einheitenA);
		verteidiger.setAnzEinheiten(einheitenV);
		KampfMgr k = new KampfMgr();
		k.setAngreifer(angreifer);
		k.setVerteidiger(verteidiger);
		k.setEinheitenAngriff(wuerfelA);
		k.setEinheitenVerteidigung(wuerfelV);
		return k;
	}

	/**
	 * fail() throws an AssertionError, which is not an Exception, so an attack that succeeds is
	 * not swallowed by the catch; the class must match exactly, and a subclass does not pass.
	 */
	private void erwarteFehler(KampfMgr k, Class<? extends Exception> fehler) throws Exception {
		try {
			k.angriff();
			fail();
		} catch (Exception e) {
			assertEquals(fehler, e.getClass());
		}
	}

	@Test
	public void wuerfelUndEinheitenSindBegrenzt() throws Exception {
		erwarteFehler(kampf(10, 4, 5, 1), NichtGenugWuerfelException.class);
		erwarteFehler(kampf(10, 3, 5, 3), NichtGenugWuerfelException.class);
		erwarteFehler(kampf(10, 1, 5, 2), VerteidigerUebersteigtAngreiferException.class);
		// Three attacking units are too few for three dice, and two defending units too few for
		// two dice, although a single unit may defend with one die.
		erwarteFehler(kampf(3, 3, 5, 1), NichtGenugEinheitenException.class);
		erwarteFehler(kampf(10, 3, 2, 2), NichtGenugEinheitenException.class);
		// ein Land mit einer Einheit verteidigt mit dieser
		kampf(10, 3, 1, 1).angriff();
	}

	@Test
	public void verlusteFolgenDenVerglichenenWuerfeln() throws Exception {
		for (int i = 0; i < 20; i++) {
			KampfMgr k = kampf(10, 3, 5, 2);
			k.angriff();
			// The first die of each list is taken as the highest, so the check relies on the dice
			// being stored from high to low.
			int hoechsterA = k.getWuerfelAngreifer().firstElement(), hoechsterV = k.getWuerfelVerteidiger().firstElement();
			int verlusteA = 10 - angreifer.getAnzEinheiten(), verlusteV = 5 - verteidiger.getAnzEinheiten();
			// Three attacking dice against two defending ones always cost exactly two units in
			// total, split between the sides.
			assertEquals(2, verlusteA + verlusteV);
			assertTrue(hoechsterA > hoechsterV ? verlusteV >= 1 : verlusteA >= 1);
		}
	}

	@Test
	public void eroberungUebertraegtLandUndUeberlebende() throws Exception {
		KampfMgr k;
		do {
			k = kampf(10, 3, 1, 1);
		} while (!k.angriff());
		assertEquals("Anna", verteidiger.getBesitzer().getName());
		assertEquals(3, verteidiger.getAnzEinheiten());
		assertEquals(7, angreifer.getAnzEinheiten());
		assertEquals(2, angreifer.getBesitzer().getAnzLaender());
	}
}
