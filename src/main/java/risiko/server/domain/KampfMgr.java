package risiko.server.domain;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.exceptions.VerteidigerUebersteigtAngreiferException;
import risiko.common.interfaces.Land;

/**
 * Verwaltung der Wuerfel beim Angriff und den Angriff an sich
 * 
 */

public class KampfMgr implements Serializable {

	private static final long serialVersionUID = -7581418632392246943L;
	/**
	 * Speichert alle Wuerfelzahlen fuer den aktuellen Kampf
	 */
	private Vector<Integer> wuerfelzahlen = new Vector<Integer>();
	/**
	 * Speichert die Wuerfelzahlen fuer den Angreifer
	 */
	private Vector<Integer> wuerfelAngreifer = new Vector<Integer>();
	/**
	 * Speichert die Wuerfelzahlen fuer den Verteidiger
	 */
	private Vector<Integer> wuerfelVerteidiger = new Vector<Integer>();
	/**
	 * Speichert das Land der Angreifers
	 */
	private Land angreiferLand;
	/**
	 * Speichert das Land der Verteidigers
	 */
	private Land verteidigerLand;
	/**
	 * Speichert die Anzahl der Einheiten, die der Angreifer bringt
	 */
	private int einheitenAngriff;
	/**
	 * Speichert die Anzahl der Einheiten, die der Verteidiger bringt
	 */
	private int einheitenVerteidigung;

	/**
	 * Berechung einer beliebigen Wuerfelzahl
	 * 
	 * @return Wuerfelzahl zwischen 1 und 6
	 */
	public int wuerfel() {
		Random zufall = new Random();
		int wuerfel = zufall.nextInt();
		wuerfel = Math.abs(wuerfel);
		// The remainder 0 to 5 plus one gives a face from 1 to 6.
		wuerfel = wuerfel % 6;
		wuerfel++;
		// Every roll is also appended to wuerfelzahlen, so that vector gathers the attacker and
		// defender dice of this object alike.
		this.wuerfelzahlen.add(wuerfel);
		return wuerfel;
	}

	/**
	 * Berechnet den Kampf zwischen Angreifer und Verteidiger. Es wird geprueft,
	 * ob das Land erobert wird, was zu einer Besitzeraenderung fuehrt
	 * 
	 * @return true bei Eroberung, false sonst
	 * @throws VerteidigerUebersteigtAngreiferException
	 * @throws NichtGenugWuerfelException
	 * @throws NichtGenugEinheitenException
	 * @throws RemoteException 
	 */
	public boolean angriff() throws NichtGenugEinheitenException,
			NichtGenugWuerfelException,
			VerteidigerUebersteigtAngreiferException, RemoteException {
		// The attack rules are checked before any die is rolled: at most 3 attacking dice, at most
		// 2 defending dice, and never more defending than attacking dice.
		if (this.einheitenAngriff > 3) {
			throw new NichtGenugWuerfelException(this.einheitenAngriff, 3,
					this.wuerfelAngreifer);
		}
		if (this.einheitenVerteidigung > 2) {
			throw new NichtGenugWuerfelException(this.einheitenVerteidigung, 2,
					wuerfelAngreifer);
		}
		if (this.einheitenVerteidigung > this.einheitenAngriff) {
			throw new VerteidigerUebersteigtAngreiferException(
					this.einheitenAngriff, this.einheitenVerteidigung);
		}

		int einheitenA = angreiferLand.getAnzEinheiten();
		int einheitenB = verteidigerLand.getAnzEinheiten();
		/*
		 * Sicherstellen, dass der Angreifer noch Einheiten im Land hat, die
		 * nicht angreifen
		 */
		if (this.einheitenAngriff >= einheitenA) {
			throw new NichtGenugEinheitenException(angreiferLand, true,
					this.wuerfelAngreifer);
		}

		// Attacker dice are rolled before the defender's units are checked, so a throw at the next
		// check leaves these rolls in wuerfelAngreifer and wuerfelzahlen.
		for (int i = 0; i < this.einheitenAngriff; i++) {
			this.wuerfelAngreifer.add(wuerfel());
		}
		// The defender must keep one unit back, except that a land with exactly one unit may
		// defend with it. Example: a land of 2 allows 1 die, a land of 1 allows 1 die, and a land
		// of 2 defending with 2 dice throws.
		if (this.einheitenVerteidigung >= einheitenB
				&& (this.einheitenVerteidigung != einheitenB || this.einheitenVerteidigung != 1)) {
			throw new NichtGenugEinheitenException(verteidigerLand, true,
					this.wuerfelAngreifer);
		}

		for (int i = 0; i < this.einheitenVerteidigung; i++) {
			this.wuerfelVerteidiger.add(wuerfel());
		}
		// Descending order pairs the highest attack die with the highest defence die, then the
		// second highest with the second highest.
		Collections.sort(wuerfelAngreifer, Collections.reverseOrder());
		Collections.sort(wuerfelVerteidiger, Collections.reverseOrder());
		int anzLaender;
		// Attacking units leave the land first; the survivors are later added back or moved into
		// the conquered land.
		angreiferLand.setAnzEinheiten(angreiferLand.getAnzEinheiten()
				- this.einheitenAngriff);
		// Only as many pairs as defender dice are compared, so extra attacker dice never count.
		// Ties go to the defender. Losses are counted down in einheitenAngriff itself, so its
		// getter returns the survivors afterwards. Example: 6,4,2 against 5,4 costs each side one
		// unit, and 2 attackers survive.
		for (int i = 0; i < wuerfelVerteidiger.size(); i++) {
			if ((wuerfelAngreifer.elementAt(i).intValue()) > (wuerfelVerteidiger.elementAt(i)
					.intValue())) {
				verteidigerLand.setAnzEinheiten(verteidigerLand
						.getAnzEinheiten() - 1);
			} else {
				this.einheitenAngriff--;
			}
		}
		angreiferLand.setBeteiligt(true);
		verteidigerLand.setBeteiligt(true);
		// verloren
		if (verteidigerLand.getAnzEinheiten() <= 0) {
			// The old owner's count must be lowered before setBesitzer runs, otherwise the
			// attacker would be charged for the lost land.
			anzLaender = verteidigerLand.getBesitzer().getAnzLaender();
			verteidigerLand.getBesitzer().setAnzLaender(anzLaender - 1);

			angreiferLand.getBesitzer().setAnzLaender(
					angreiferLand.getBesitzer().getAnzLaender() + 1);

			verteidigerLand.setBesitzer(angreiferLand.getBesitzer());
			verteidigerLand.setAnzEinheiten(this.einheitenAngriff);
			// die verbliebenen Angreifer ruecken in das eroberte Land ein
			return true;
		} else {
			// Sieg von Verteidiger
			angreiferLand.setAnzEinheiten(angreiferLand.getAnzEinheiten()
					+ this.einheitenAngriff);
		}
		return false;
	}

	/**
	 * Ermittlung des eigentlichen Angreifers
	 * 
	 * @return Angreifendes Land
	 */
	public Land getAngreifer() {
		return this.angreiferLand;
	}

	/**
	 * Setzen des angreifenden Landes
	 * 
	 * @param land
	 *            Angreifer
	 */
	public void setAngreifer(Land land) {
		this.angreiferLand = land;
	}

	/**
	 * Ermittlung der Anzahl der Einheiten des Angreifers
	 * 
	 * @return Angriffseinheitenanzahl
	 */
	public int getEinheitenAngriff() {
		return this.einheitenAngriff;
	}

	/**
	 * Setzen der Anzahl der Angriffseinheiten
	 * 
	 * @param anzahl
	 *            der Einheiten
	 */
	public void setEinheitenAngriff(int anzahl) {
		this.einheitenAngriff = anzahl;
	}

	/**
	 * Rueckgabe der fuer den Angreifer berechneten Wuerfelzahlen
	 * 
	 * @return Vektor mit Zahlen zwischen 1 und 6
	 */
	public Vector<Integer> getWuerfelAngreifer() {
		return this.wuerfelAngreifer;
	}

	/**
	 * Rueckgabe des Verteidiger-Landes
	 * 
	 * @return Verteidiger-Land
	 */
	public Land getVerteidiger() {
		return this.verteidigerLand;
	}

	/**
	 * Zurodnung eines Verteidiger-Landes
	 * 
	 * @param land
	 *            Verteidigers
	 */
	public void setVerteidiger(Land land) {
		this.verteidigerLand = land;
	}

	/**
	 * Rueckgabe der Anzahl der Einheiten des Verteidigers
	 * 
	 * @return Anzahl Verteidigungseinheiten
	 */
	public int getEinheitenVerteidigung() {
		return this.einheitenVerteidigung;
	}

	/**
	 * Setzen der Verteidigungseinheiten
	 * 
	 * @param anzahl
	 *            Verteidigungseinheiten
	 */
	public void setEinheitenVerteidigung(int anzahl) {
		this.einheitenVerteidigung = anzahl;
	}

	/**
	 * Rueckgabe der fuer den Verteidiger berechneten Wuerfelzahlen
	 * 
	 * @return Vektor mit Zahlen zwischen 1 und 6
	 */
	public Vector<Integer> getWuerfelVerteidiger() {
		return this.wuerfelVerteidiger;
	}

	/**
	 * Rueckgabe der kompletten Wuerfelzahlen fuer einen Kampf
	 * 
	 * @return Vektor mit allen Wuerfelzahlen
	 */
	public Vector<Integer> getWuerfelzahlen() {
		return this.wuerfelzahlen;
	}
}
