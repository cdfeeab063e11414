/*
 * Checked exception whose message names the country, its actual owner and the active player, and
 * it makes several remote calls that may throw RemoteException.
 */
package risiko.common.exceptions;

import java.rmi.RemoteException;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.Spieler;

public class LandNichtImBesitzException extends Exception {
	private static final long serialVersionUID = -9196935268950469979L;

	public LandNichtImBesitzException(Land land,Spieler aktiverSpieler)throws RemoteException {
		super(land.getName()+" ist im Besitz von "+land.getBesitzer().getName()+", nicht von "+aktiverSpieler.getName()+".");
	}	
}
