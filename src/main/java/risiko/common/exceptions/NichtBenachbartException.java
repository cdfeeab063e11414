/*
 * Checked exception stating that two named countries are not neighbours; both names are fetched
 * remotely while the message is built.
 */
package risiko.common.exceptions;

import java.rmi.RemoteException;

import risiko.common.interfaces.Land;

public class NichtBenachbartException extends Exception {

	private static final long serialVersionUID = -5177772186058552679L;
	
	public NichtBenachbartException(Land erstesLand, Land zweitesLand)throws RemoteException {
		super(erstesLand.getName()+" und "+zweitesLand.getName()+" sind keine benachbarten L\u00e4nder");
	}

}
