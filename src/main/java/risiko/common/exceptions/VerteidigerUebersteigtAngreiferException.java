/*
 * Its message refuses defending with y units when only x attack, for example x=1 and y=2.
 */
package risiko.common.exceptions;

public class VerteidigerUebersteigtAngreiferException extends Exception {

	private static final long serialVersionUID = 4017625769225178277L;

	public VerteidigerUebersteigtAngreiferException(int x,int y) {
		super("FEHLER: Sie k\u00f6nnen nicht mit "+y+" Einheiten verteidigen, wenn nur mit "+x+" Einheiten angegriffen wird.");
	}
}
