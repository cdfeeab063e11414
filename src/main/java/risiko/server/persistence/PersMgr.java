package risiko.server.persistence;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Vector;

import risiko.server.domain.SpielerMgr;
import risiko.server.domain.WeltMgr;

/**
 * Verwaltet die Persistenz: liest die Weltdatei und speichert bzw. laedt
 * Spielstaende ueber FilePers.
 *
 */
public class PersMgr {

	/**
	 * Pfad der Weltdatei, relativ zum Arbeitsverzeichnis
	 */
	private static final String WELTDATEI = "daten/welt.txt";

	private Vector<String> zeilen = new Vector<String>();
	private WeltMgr welt;
	private SpielerMgr spieler;

	/**
	 * Liest alle Zeilen der Weltdatei ein.
	 * 
	 * @throws IOException
	 */
	public void dateiLaden() throws IOException {
		zeilen = new FilePers().zeilenLaden(WELTDATEI);
	}

	/**
	 * Gibt alle Zeilen der Weltdatei zurueck, die mit dem Zeichen
	 * <code>kennung</code> beginnen, ohne dieses Zeichen.
	 * 
	 * @param kennung
	 * @return markierte Zeilen
	 */
	public Vector<String> getSubstring(char kennung) {
		Vector<String> erg = new Vector<String>();
		for (String zeile : zeilen) {
			if (zeile.length() > 0 && zeile.charAt(0) == kennung) {
				erg.add(zeile.substring(1));
			}
		}
		return erg;
	}

	/**
	 * Speichert die Objekte in einen neuen Spielstand.
	 * 
	 * @param objekte
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public void speichern(Vector<Object> objekte) throws FileNotFoundException, IOException {
		FilePers datei = new FilePers();
		for (Object o : objekte) {
			datei.objektSpeichern(o);
		}
		datei.close();
	}

	/**
	 * Laedt den neuesten Spielstand.
	 * 
	 * @throws FileNotFoundException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public void laden() throws FileNotFoundException, IOException, ClassNotFoundException {
		Vector<Object> objekte = new FilePers().objektLaden();
		welt = (WeltMgr) objekte.elementAt(0);
		spieler = (SpielerMgr) objekte.elementAt(1);
	}

	public WeltMgr getWelt() {
		return welt;
	}

	public SpielerMgr getSpieler() {
		return spieler;
	}
}
