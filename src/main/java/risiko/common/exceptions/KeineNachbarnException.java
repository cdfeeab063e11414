/*
 * Checked exception whose message names the country and says it has no foreign neighbours when
 * fremd is true, or no own neighbours otherwise.
 */
package risiko.common.exceptions;

import java.rmi.RemoteException;

import risiko.common.interfaces.Land;

public class KeineNachbarnException extends Exception {

	private static final long serialVersionUID = 1337133750717253091L;

	public KeineNachbarnException(Land land, boolean fremd)throws RemoteException{
		super("F\u00fcr "+land.getName()+" gibt es keine "+((fremd)?"fremden":"eigenen")+" Nachbarn!");
	}
}
