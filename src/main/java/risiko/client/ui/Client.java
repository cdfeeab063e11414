package risiko.client.ui;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

import risiko.common.interfaces.Notifiable;

public class Client extends Observable implements Notifiable{

	private static final long serialVersionUID = 8293138198361229358L;
	
	private String text;
	private static int nr=0;
	private String servicename;
	
	public Client(Observer gui, String ip ) throws MalformedURLException, RemoteException{
		// Clients of other processes bind in the same registry, so a random UUID keeps the names
		// apart; the static counter still gives every Client in this JVM its own, e.g. Client0-<uuid>.
		this.servicename="rmi://"+ip+"/Client"+(nr++)+"-"+UUID.randomUUID();
		this.addObserver(gui);
		try {
			// The exported stub, not this object, is bound, so remote update calls reach this
			// instance.
			Notifiable n=(Notifiable)UnicastRemoteObject.exportObject(this, 0);
			Naming.rebind(servicename,n);
		} catch (RemoteException re) {
			re.printStackTrace();
			// An unbound client would get no notices, so the caller must not go on with it.
			throw re;
		}
	}
	
	@Override
	public void update(Object arg) {
		// Observable sends nothing unless setChanged came first. An argument that is neither
		// String nor null notifies no one.
		setChanged();
		if(arg instanceof String){
			text = (String) arg;
			notifyObservers(text);
		}else
			if (arg==null)
				notifyObservers();
	}
	
	public String getText() {
		return text;
	}
	

	public String getServicename() {
		return servicename;
	}
}
