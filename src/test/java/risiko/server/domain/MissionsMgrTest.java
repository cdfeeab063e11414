/*
 * Builds a two-player game on the world file, lets MissionsMgr create its missions, and gives one
 * mission at a time to Anna to see when pruefMissionen marks it fulfilled. Bernd starts with all
 * 42 lands, so Anna's progress is set by handing lands over to her.
 */
package risiko.server.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.Spieler;
import risiko.server.valueobjects.BefreiungsMissionImpl;
import risiko.server.valueobjects.LaenderMissionImpl;
import risiko.server.valueobjects.MissionImpl;

public class MissionsMgrTest {

	private WeltMgr welt;
	private Spieler anna, bernd;
	private MissionsMgr mgr;

	@Before
	public void spiel() throws Exception {
		Testhilfe.neueWelt();
		welt = new WeltMgr();
		SpielerMgr spieler = new SpielerMgr();
		spieler.addSpieler("Anna");
		spieler.addSpieler("Bernd");
		anna = spieler.getAllSpieler().elementAt(0);
		bernd = spieler.getAllSpieler().elementAt(1);
		bernd.setMission(new LaenderMissionImpl(24, 1));
		besetze(bernd, 0, 42);
		mgr = new MissionsMgr(welt, spieler.getAllSpieler());
	}

	/**
	 * Gives the lands with indexes von to bis - 1 to p and raises only p's land count; the former
	 * owner's count stays as it was, which is why the liberation test sets Bernd's count by hand.
	 */
	private void besetze(Spieler p, int von, int bis) throws Exception {
		for (int i = von; i < bis; i++) {
			welt.getLaenderliste().elementAt(i).setBesitzer(p);
		}
		p.setAnzLaender(p.getAnzLaender() + bis - von);
	}

	/**
	 * The mission taken from the manager's list is the same object pruefMissionen checks, so its
	 * flag can be read right after the check.
	 */
	private boolean erfuellt(int nr) throws Exception {
		MissionImpl m = mgr.getMissionsliste().elementAt(nr);
		m.setSpieler(anna);
		anna.setMission(m);
		mgr.pruefMissionen();
		return m.isErfuellt();
	}

	@Test
	public void missionenAusDenKontinentenUndFuerJedenSpieler() throws Exception {
		assertEquals(10, mgr.getMissionsliste().size());
		assertEquals("Befreien Sie Nordamerika und Afrika!", mgr.getMissionsliste().elementAt(0).getMessage());
		// The last mission targets Bernd, the only other player.
		assertEquals(bernd, ((BefreiungsMissionImpl) mgr.getMissionsliste().elementAt(9)).getFeind());
	}

	@Test
	public void kontinentMissionen() throws Exception {
		besetze(anna, 9, 20);
		assertFalse(erfuellt(4));
		besetze(anna, 38, 42);
		// Lands 9 to 19 alone are not enough for mission 4; it holds only once lands 38 to 41 are
		// added.
		assertTrue(erfuellt(4));

		besetze(anna, 0, 9);
		besetze(anna, 20, 25);
		assertFalse(erfuellt(0));
		besetze(anna, 25, 26);
		assertTrue(erfuellt(0));
	}

	@Test
	public void laenderMissionen() throws Exception {
		besetze(anna, 0, 23);
		assertFalse(erfuellt(6));
		besetze(anna, 23, 24);
		assertTrue(erfuellt(6));

		Vector<Land> laender = new Vector<Land>(welt.getLaenderliste().subList(0, 18));
		for (Land l : laender) {
			l.setAnzEinheiten(2);
		}
		laender.elementAt(17).setAnzEinheiten(1);
		// Mission 7 is checked against these 18 lands, which must each hold at least two units; a
		// single land with one unit keeps it open.
		mgr.setLaenderliste(mgr.getMissionsliste().elementAt(7), laender);
		assertFalse(erfuellt(7));
		laender.elementAt(17).setAnzEinheiten(2);
		assertTrue(erfuellt(7));
	}

	@Test
	public void befreiungsMission() throws Exception {
		besetze(anna, 0, 41);
		bernd.setAnzLaender(1);
		assertFalse(erfuellt(9));
		besetze(anna, 41, 42);
		bernd.setAnzLaender(0);
		assertTrue(erfuellt(9));
	}
}
