package risiko.server.valueobjects;

import java.rmi.RemoteException;
import java.util.Vector;

import risiko.common.interfaces.BefreiungsMission;
import risiko.common.interfaces.Spieler;

/**
 * Diese Klasse realisiert Missionen, in denen ein anderer Spieler (der Feind) besiegt werden muss
 * 
 */
public class BefreiungsMissionImpl extends MissionImpl implements BefreiungsMission {

	/**
	 * zufaellig erzeugte ID
	 */
	private static final long serialVersionUID = 2561370512698431865L;
	Spieler feind;
	Vector<Spieler> spielerliste;
	/**
	 * @param feind Spieler, dessen Laender befreit werden muessen
	 * @throws RemoteException
	 */
	public BefreiungsMissionImpl(Spieler feind) throws RemoteException {
		super();
		this.feind = feind;
		spielerliste = new Vector<Spieler>();
	}

	public Spieler getFeind(){
		return feind;
	}

	public void setSpielerliste(Vector<Spieler> s){
		spielerliste = s;
	}

	/**
	 * Erfuellt, sobald der Feind in der Spielerliste kein Land mehr besitzt.
	 */
	public void pruefErfuellt() throws RemoteException{
		boolean erg = false;
		for(Spieler p : spielerliste)
			if(p.equals(feind))
				erg = p.getAnzLaender() == 0;
		super.setErfuellt(erg);
	}
}
