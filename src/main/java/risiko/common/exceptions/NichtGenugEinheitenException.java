/*
 * Reports that the country's owner lacks enough units there. In a fight, behandle returns whether
 * that owner isDran and clears the shared dice list when not; otherwise it returns false.
 */
package risiko.common.exceptions;

import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.Land;
import risiko.common.interfaces.Spieler;

public class NichtGenugEinheitenException extends Exception {

	private static final long serialVersionUID = 9137824122090775481L;
	private Spieler besitzer;
	private boolean kampf;
	private Vector<Integer> wuerfel;

	public NichtGenugEinheitenException(Land land, boolean kampf, Vector<Integer> wuerfel)throws RemoteException {
		super(land.getBesitzer().getName()+" hat nicht gen\u00fcgend Einheiten in "+land.getName());
		besitzer= land.getBesitzer();
		this.kampf = kampf;
		this.wuerfel = wuerfel;
	}
	
	/**
	 * besitzer and wuerfel stay null and kampf stays false, so behandle returns false without
	 * touching either.
	 */
	public NichtGenugEinheitenException(Land land) throws RemoteException{
		super(land.getBesitzer().getName()+" hat nicht gen\u00fcgend Einheiten in "+land.getName());
	}

	
	public boolean behandle() throws RemoteException{
		if (kampf){
			boolean erg = besitzer.isDran();
			
			if (!erg)
				wuerfel.removeAllElements();
			return erg;
		}else
			return false;
	}

}
