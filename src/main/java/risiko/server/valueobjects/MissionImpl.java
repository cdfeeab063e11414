package risiko.server.valueobjects;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import risiko.common.interfaces.Mission;
import risiko.common.interfaces.Spieler;

/**
 * Basisklasse fuer alle Mission-Objekte. Besondere Missionen erben von dieser Klasse. Es wird geprueft,
 * ob die Mission von dem entsprechenden Spieler erfuellt wurde. 
 *
 */
public abstract class MissionImpl extends UnicastRemoteObject implements Serializable, Mission {

	/**
	 * zufaellig erzeugte ID
	 */
	private static final long serialVersionUID = -5767809863926615731L;
	/**
	 * The placeholder player has an empty name, and creating it takes a number from the static
	 * counter in SpielerImpl for every mission. setSpieler replaces it.
	 */
	protected Spieler spieler = new SpielerImpl("");
	private boolean erfuellt;
	private String message;
	
	/**
	 * @throws RemoteException
	 */
	public MissionImpl() throws RemoteException {
	}
	
    public abstract void pruefErfuellt() throws RemoteException;
    
    public void setSpieler(Spieler p){
    	spieler = p;
    }

	/**
	 * Only subclasses set the result, from within pruefErfuellt.
	 */
	protected void setErfuellt(boolean erfuellt) {
		this.erfuellt = erfuellt;
	}
	
	public boolean isErfuellt() {
		return erfuellt;
	}
	
	public void setMessage(String s)
	{
		message = s;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public String toString()
	{
		return message;
	}
	
}
