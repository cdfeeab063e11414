package risiko.client.ui;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Observable;
import java.util.Observer;

import risiko.common.interfaces.Notifiable;

public class Client extends Observable implements Notifiable{

	private static final long serialVersionUID = 8293138198361229358L;
	
	private String text;
	private static int nr=0;
	private String servicename;
	
	public Client(Observer gui, String ip ) throws MalformedURLException{
		// The static counter gives every Client in this JVM its own binding name, e.g. Client0,
		// then Client1.
		this.servicename="rmi://"+ip+"/Client"+nr++;
		this.addObserver(gui);
		try {
			// The exported stub, not this object, is bound, so remote update calls reach this
			// instance.
			Notifiable n=(Notifiable)UnicastRemoteObject.exportObject(this, 0);
			Naming.rebind(servicename,n);
		} catch (RemoteException re) {
			re.printStackTrace();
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
