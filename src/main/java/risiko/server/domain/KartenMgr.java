package risiko.server.domain;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;
import java.util.Vector;

import risiko.common.interfaces.Spieler;

/**
 * Klasse zur Verwaltung aller Spielkarten. Bietet Methoden zur Kartenausgabe
 * und zur Kartenverwaltung im Spiel
 * 
 */
public class KartenMgr implements Serializable{

	private static final long serialVersionUID = -7419580734530898663L;
	/**
	 * Vector mit allen Spielkarten. Es kann im laufendem Spiel nachgezogen werden, sofern
	 * innerhalb des Zuges ein Land erobert wurde
	 */
	private Vector<Integer> kartenstapel = new Vector<Integer>();
	/**
	 * Vector mit allen bereits eingelösten Karten. Wird bei leerem Kartenstapel dem
	 * Vector kartenstapel zugeordnet
	 */
	private Vector<Integer> eingeloesteKarten = new Vector<Integer>();
	/**
	 * Speichert die einzuloesenden Karten. Jedes Element im Vector ist ein int-Array 
	 * und beinhaltet 3 Kartennummern eines gueltigen Kartensatzes, der eingeloest werden kann
	 * 
	 */
	private Vector<int[]> einloesbareKarten;
	/**
	 * Flag, das angibt, ob in der Runde ein Land eingenommen wurde
	 * 
	 */
	private boolean landErobert;
	/**
	 * Anzahl der spielweit bisher eingelösten Kartensätze. Wird zur Ermittlung der Anzahl
	 * der Bonusarmeen verwendet
	 * 
	 */
	private int einloeseNummer;
	
	/**
	 * Konstruktor. Weist Vector einloesbareKarten ein neuen Vector zu und setzt eroberungsFlag auf
	 * false. Anschliessend wird der Kartenstapel erzeugt und gemischt
	 * 
	 * @param laenderanzahl Anzahl der Spielfelder. Als Referenzwert für zu generierende Kartenmenge 
	 * 
	 */
	public KartenMgr(int laenderanzahl) {
		setEinloesbareKarten(new Vector<int[]>());
		setLandErobert(false);
		einloeseNummer = 0;
		// Erzeuge 3 mal die Menge aller gleichen Kartenarten minus einem Rest
		int max = laenderanzahl / 3;
		for (int i = 0; i < max; i++) {
			kartenstapel.add(0);
			kartenstapel.add(1);
			kartenstapel.add(2);
		}
		// Fuelle die restlichen Spielfelder mit zufaelligen Karten, sofern Restmenge
		// besteht
		int rest = laenderanzahl % 3;
		for (int i = 0; i < rest; i++) {
			kartenstapel.add(new Random().nextInt(3));
		}
		// Erweiterung um die 2 Joker
		kartenstapel.add(3);
		kartenstapel.add(3);
		Collections.shuffle(kartenstapel);
	}

	/**
	 * Methode zur Prüfung der Spielerkarten auf valide Kartensätze. Kann als
	 * Kartensatz die gleichen Zahlensätze, verschiedene Zahlensätze oder einen
	 * Zahlensatz mit Jokerkarte sein. Prüfung auf Karten unter 3, auf verschiedene
	 * Kartenarten, auf 3 gleiche Kartenarten und dann auf Sätze mit einem Joker
	 * 
	 * @param spieler Dessen Karten werden verwendet
	 * @return true bei gueltigem Kartensatzs, sonst false
	 * @throws RemoteException 
	 * 
	 */
	public boolean pruefKarten(Spieler spieler) throws RemoteException {
		// This works on a copy because the counting loop below removes elements; the player's own
		// cards are not changed here.
		Vector<Integer> karten = new Vector<Integer>(spieler.getKarten());
		Vector<int[]> erg = new Vector<int[]>();
		boolean rueck = false;
		// < 3 keine Mengen existenz
		if (karten.size() < 3) {
			return false;
		}
		// Menge erzeugen fuer die Pruefung auf 3 verschiedende Kartenummern
		Set<Integer> menge = new HashSet<Integer>(karten);
		// Three distinct numbers form one set; this also accepts two kinds plus a joker, for
		// example {0,1,3}.
		if (menge.size() == 3) {
			rueck = true;
			Iterator<Integer> iter = menge.iterator();
			int kartensatz[] = new int[3];
			int i = 0;
			while (iter.hasNext()) {
				kartensatz[i] = iter.next();
				i++;
			}
			erg.add(kartensatz);
		}

		// Four distinct numbers means all of 0 to 3 are held. Index 0 of a new int array is 0, so
		// the sets are {0,1,2}, {0,1,3}, {0,2,3} and {1,2,3}.
		if (menge.size() == 4) {
			// Alle Kombinationen aus 3 verschiedenen Kartennummern
			int [] satz1 = new int[3];
			satz1 [1] = 1;
			satz1 [2] = 2;
			erg.add(satz1);
			int [] satz2 = new int[3];
			satz2 [1] = 1;
			satz2 [2] = 3;
			erg.add(satz2);
			int [] satz3 = new int[3];
			satz3 [1] = 2;
			satz3 [2] = 3;
			erg.add(satz3);			
			int [] kartensatz4 = {1,2,3};
			erg.add(kartensatz4);
			rueck = true;
		}
		// Test auf gleiche Kartennummern
		Collections.sort(karten);
		int wert;
		int anzahl = 0;
		// Alle Kartennummern nacheinander abarbeiten
		while (karten.size() > 0) {
			anzahl = 0;
			// Wert des natuerlichen Vordermannes
			wert = karten.firstElement();
			for (int i = 0; i < karten.size(); i++) {
				if (wert == karten.elementAt(i)) {
					anzahl++;
				}
			}
			// Alle Vorkommen des Wertes entfernen
			while (karten.lastIndexOf(wert) != -1) {
				karten.removeElement(wert);
			}
			// Wenn anzahl >= 3, dann gueltiger
			// Kartensatz vorhanden
			if (anzahl > 2) {
				int kartensatz[] = { wert, wert, wert };
				// Kartensatz zwischenspeichern
				erg.add(kartensatz);
				rueck = true;
			}
		}

		// Test auf Joker zusammen mit anderen Kartennummern
		karten = new Vector<Integer>(spieler.getKarten());
		if (karten.contains(3)) {
			Collections.sort(karten);
			anzahl = 0;
			// Alle Kartennummern nacheinander abarbeiten
			while (karten.size() > 0) {
				anzahl = 0;
				// Wert des natuerlichen Vordermannes
				wert = karten.firstElement();
				for (int i = 0; i < karten.size(); i++) {
					if (wert == karten.elementAt(i)) {
						anzahl++;
					}
				}
				// Alle Vorkommen des Wertes entfernen
				while (karten.lastIndexOf(wert) != -1) {
					karten.removeElement(wert);
				}
				// Wenn anzahl= 2, dann identisches Element gefunden plus
				// Joker -> gueltigen Satz
				if (anzahl > 1 && wert != 3) {
					int kartensatz[] = { wert, wert, 3 };
					// Kartensatz zwischenspeichern
					erg.add(kartensatz);
					rueck = true;
				}
			}
		}
		// Set der Kartensaetze zuordnen
		setEinloesbareKarten(erg);
		return rueck;
	}

	/**
	 * Methode zur Einloesung des uebergebenen Kartensatzes. Die Kartensaetze
	 * werden durch int-Array repraesentiert. Die uebergebenen Karten werden vom
	 * Spieler entfernt und im Vector eingeloesteKarten hinterlegt
	 * 
	 * @param kartensatz:
	 *            ueber 3 int-Elemente zu iterieren
	 * @param spieler:
	 *            in dessen Besitz sich die Karten befinden bzw. an den der zu
	 *            erhaltende Bonus ausgehaendigt wird
	 * @throws RemoteException 
	 */
	public void kartenEinloesen(int kartensatz[], Spieler spieler) throws RemoteException {
		// The counter is shared by all players, so the bonus depends on how many sets were traded
		// in during the whole game.
		einloeseNummer++;
		for (int i = 0; i < kartensatz.length; i++) {
			eingeloesteKarten.add(kartensatz[i]);
			// removeElement drops the first matching card for each entry, so {2,2,3} takes two 2s
			// and one joker from the hand.
			spieler.getKarten().removeElement(kartensatz[i]);
		}
		// The bonus runs 4, 6, 8, 10, 12, 15 and then rises by 5 per trade: the 7th trade gives
		// 20, the 8th gives 25.
		switch (einloeseNummer) {
		case 1:
			spieler.setKartenBonus(4);
			break;
		case 2:
			spieler.setKartenBonus(6);
			break;
		case 3:
			spieler.setKartenBonus(8);
			break;
		case 4:
			spieler.setKartenBonus(10);
			break;
		case 5:
			spieler.setKartenBonus(12);
			break;
		case 6:
			spieler.setKartenBonus(15);
			break;
		default:
			// formale Bestimmung simpelster Art n-ten Element der arithmetischen/linearisierung Zahlenfolge
			// also kartenbonus= 15 + 5 *(einloeseNummer  -6)
			spieler.setKartenBonus(15 + 5 * (einloeseNummer - 6));
		}
	}

	/**
	 * Methode zum Nachziehen einer Karte bei Eroberung eines Landes im Zug.
	 * landErobert muss true sein, sonst wird nichts getan. Ist der Vektor kartenstapel
	 * leer, werden die eingeloesten Karten ueber die Methode Collections.shuffle() gemischt
	 * und bilden den neuen Kartenstapel; der Vektor eingeloesteKarten wird hierbei geleert.
	 * Nachfolgend wird dem Spieler die oberste Karte zugeordnet
	 * 
	 * @param spieler
	 *            in dessen Besitz die Karte uebertragen wird
	 * @throws RemoteException 
	 */
	public void addKarte(Spieler spieler) throws RemoteException {
		// The flag is only read here and not reset; it is cleared only through setLandErobert.
		if (isLandErobert()) {
			// Nachmischen, wenn die Karten ausgegangen sind
			if (kartenstapel.isEmpty()) {
				Collections.shuffle(eingeloesteKarten);
				// The copy is needed because assigning eingeloesteKarten directly would let the
				// next line empty the new stack as well.
				kartenstapel = new Vector<Integer>(eingeloesteKarten);
				eingeloesteKarten.removeAllElements();
			}
			// If both the stack and the traded cards are empty, firstElement throws
			// NoSuchElementException.
			int karte = kartenstapel.firstElement();
			// Nimm die erste Karte des Stapels und fuege sie dem uebergebenen
			// Spieler hinzu
			kartenstapel.removeElementAt(0);
			spieler.addKarte(karte);
		}
	}

	/**
	 * Methode zum Setzen aller einloesbaren Kartensaetze im Vector einloesbareKarten
	 * 
	 * @param einloesbareKarten 
	 * 
	 */
	public void setEinloesbareKarten(Vector<int[]> einloesbareKarten) {
		this.einloesbareKarten = einloesbareKarten;
	}

	/**
	 * Ermittlung der einloesbaren Kartenstaetze im Vektor einloesbareKarten
	 * 
	 * @return Vektor von einloesbaren Kartensaetzen
	 */
	public Vector<int[]> getEinloesbareKarten() {
		return einloesbareKarten;
	}

	/**
	 * Methode, um ein Flag zu setzen, dass im Zug ein Land
	 * erobert wurde. Es dient zum Nachziehen einer Karte
	 * 
	 * @param landErobert Boolean-Value
	 */
	public void setLandErobert(boolean landErobert) {
		this.landErobert = landErobert;
	}

	/**
	 * Ermittlung, ob spielerseitig im Zug ein Land erobert wurde. Chance auf
	 * Kartenerhalt
	 * 
	 * @return true bei Eroberung, sonst false
	 * @see landErobert
	 */
	public boolean isLandErobert() {
		return landErobert;
	}
}
