package risiko.common.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * 
 * Interface für den Client um über Spielveränderungen informiert zu werden
 */
public interface Notifiable extends Remote {
	/**
	 * The argument must be Serializable or Remote at runtime, otherwise marshalling the call
	 * fails.
	 */
	public void update ( Object object ) throws RemoteException;
}
