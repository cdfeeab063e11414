/*
 * The message compares the x units wanted with the anzahl dice available. behandle returns true
 * only if anzahl was 3; otherwise it empties the caller's own dice Vector, kept by reference, and
 * returns false.
 */
package risiko.common.exceptions;

import java.util.Vector;

public class NichtGenugWuerfelException extends Exception {

	private static final long serialVersionUID = -417686531441539465L;
	private int wuerfelanz;
	private Vector<Integer> wuerfel;

	public NichtGenugWuerfelException(int x, int anzahl, Vector<Integer> wuerfelListe) {
		super("FEHLER: Sie wollen "+x+" Einheiten einsetzen, haben aber nur "+anzahl+" W\u00fcrfel zur Verf\u00fcgung");
		wuerfelanz = anzahl;
		this.wuerfel = wuerfelListe;
	}
	
	public boolean behandle(){
		if (wuerfelanz ==3)
			return true;
		else{
			wuerfel.removeAllElements();
			return false;
		}
	}

}
