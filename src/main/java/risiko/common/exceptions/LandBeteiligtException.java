/*
 * Checked exception naming a country that already took part in the move; reading the name remotely
 * may throw RemoteException.
 */
package risiko.common.exceptions;

import java.rmi.RemoteException;

import risiko.common.interfaces.Land;

public class LandBeteiligtException extends Exception {

	private static final long serialVersionUID = -282757824564516596L;

	public LandBeteiligtException(Land l)throws RemoteException {
		super("FEHLER: Land "+l.getName()+" war bereits am Spielzug beteiligt.");
	}
}
