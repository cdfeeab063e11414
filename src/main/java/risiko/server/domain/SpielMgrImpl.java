package risiko.server.domain;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Random;
import java.util.Vector;

import risiko.common.exceptions.KeineNachbarnException;
import risiko.common.exceptions.LandBeteiligtException;
import risiko.common.exceptions.LandNichtImBesitzException;
import risiko.common.exceptions.NichtBenachbartException;
import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.exceptions.VerteidigerUebersteigtAngreiferException;
import risiko.common.interfaces.BefreiungsMission;
import risiko.common.interfaces.Kontinent;
import risiko.common.interfaces.LaenderMission;
import risiko.common.interfaces.Land;
import risiko.common.interfaces.Mission;
import risiko.common.interfaces.Notifiable;
import risiko.common.interfaces.SpielMgr;
import risiko.common.interfaces.Spieler;
import risiko.server.persistence.PersMgr;
import risiko.server.valueobjects.BefreiungsMissionImpl;
import risiko.server.valueobjects.LaenderMissionImpl;
import risiko.server.valueobjects.MissionImpl;

/**
 * Implementierung des SpielMgrs.
 */
public class SpielMgrImpl extends Observable implements SpielMgr {

	private static final long serialVersionUID = 3334778711561069533L;
	
	private WeltMgr welt;
	private SpielerMgr spieler;
	private MissionsMgr missionen;
	private KampfMgr aktiverKampf;
	private KartenMgr karten;
	private PersMgr persistenz = new PersMgr();
	
	private int phase;
	private int anzSpieler;
	private boolean spielstart;
	
	private Vector<Notifiable> clients;

	private static SpielMgrImpl server;

	/**
	 * Erzeugt einen SpielMgr. Kann die Welt nicht ueber die Persistenz
	 * erzeugt werden, wird eine Standardwelt verwendet.
	 * @throws RemoteException
	 */
	public SpielMgrImpl() throws RemoteException{
		try {
			welt = new WeltMgr(persistenz);
		} catch (Exception e) {
			System.err.println(e);
			welt = new WeltMgr();
		}
		spieler = new SpielerMgr();
		karten = new KartenMgr(welt.getLaenderliste().size());
		anzSpieler = 100;
		clients = new Vector<Notifiable>();
	}

	/**
	 * Startet den Server: erzeugt die RMI-Registry auf dem Standardport und
	 * meldet dort einen neuen SpielMgr als RisikoService an.
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {
		// Die Registry im selben Prozess haelt nur den Stub; das statische Feld haelt den Server.
		server = new SpielMgrImpl();
		SpielMgr risiko = (SpielMgr) UnicastRemoteObject.exportObject(server, 0);
		LocateRegistry.createRegistry(Registry.REGISTRY_PORT).rebind("RisikoService", risiko);
		System.out.println("Risiko-Server ist bereit.");
	}

	/**
	 * Fuegt einen Spieler dem Spiel hinzu.
	 * @param name Name des Spielers.
	 * @return die Spielernummer
	 * @throws RemoteException
	 */
	public int addSpieler(String name) throws RemoteException{

		spieler.addSpieler(name);
		int nr = spieler.getAllSpieler().size();
		System.out.println("Spieler: " + nr);
		return nr;
	}

	/**
	 * Verteilt die Laender zufaellig und gleichmaeßig an die Spieler.
	 * @throws RemoteException
	 */
	public void verteileLaender() throws RemoteException{
		Vector<Land> freieLaender = new Vector<Land>(
				welt.getLaenderliste());

		while (freieLaender.size() != 0) {
			for (int i = 0; i < spieler.getAllSpieler().size(); i++) {
				if (freieLaender.size() != 0) {
					Random random = new Random();
					int zahl = random.nextInt(freieLaender.size());

					freieLaender.elementAt(zahl).setBesitzer(
							spieler.getAllSpieler().elementAt(i));
					int x = spieler.getAllSpieler().elementAt(i).getAnzLaender();
					spieler.getAllSpieler().elementAt(i).setAnzLaender(x 
							+ 1);
					freieLaender.remove(zahl);
				}
			}
		}
	}

	/**
	 * Verteilt am Anfang die Missionen an die Spieler. Bei eigener Befreiungsmission wird stattdessen
	 * eine Laendermission vergeben.
	 * @throws RemoteException 
	 * 
	 */
	public void verteileMissionen() throws RemoteException {

		missionen = new MissionsMgr(welt, spieler.getAllSpieler());
		
		Vector<MissionImpl> freieMissionen = new Vector<MissionImpl>(
				missionen.getMissionsliste());
		
		// verteile Missionen
		for (Spieler p:spieler.getAllSpieler()) {
			// falls schon alle Missionen vergeben wurden ->  Ausstieg 
			if (freieMissionen.size() == 0) {
				break;
			}
			Random random = new Random();
			int zahl = random.nextInt(freieMissionen.size());
			Mission m = freieMissionen.elementAt(zahl);
			freieMissionen.removeElementAt(zahl);

			// wenn die Mission des Spielers eine Befreiungsmission ist...
			if (m instanceof BefreiungsMissionImpl) {
				
				// Pruefe, ob der Spieler selbst der Feind ist, dann...
				if (((BefreiungsMission) m).getFeind().equals(p)) {
					
					// wurde die eigene Befreiungsmission gezogen -> Ersatzmission vergeben
					LaenderMissionImpl alternative = new LaenderMissionImpl(24, 1);
					alternative.setMessage("Befreien Sie 24 L\u00e4nder Ihrer Wahl!");
					alternative.setSpieler(p);
					p.setMission(alternative);
					missionen.getMissionsliste().remove(m);
					missionen.getMissionsliste().add(alternative);
				} else {
					// alles ok, Mission vergeben
					m.setSpieler(p);
					p.setMission(m);
				}
			} else if (m instanceof LaenderMissionImpl) {
				// Bei Laender-Missionen muss eine Liste mit dem Startbesitz
				// des Spielers gefuellt werden.
				m.setSpieler(p);
				p.setMission(m);
				
				((LaenderMission) m).setLaenderliste(getLaender(p));
			} else {
				m.setSpieler(p);
				p.setMission(m);
			}
		}
	}

	/**
	 * Setzt die Mission jedes Spielers auf Weltmission.
	 * @throws RemoteException
	 */
	public void weltErobern() throws RemoteException{
		missionen.getMissionsliste().removeAllElements();
		for (Spieler p:spieler.getAllSpieler()) {
			MissionImpl m = new LaenderMissionImpl(welt.getLaenderliste().size(), 1);
			m.setMessage("Erobern Sie die Welt!");
			missionen.getMissionsliste().add(m);
			m.setSpieler(p);
			p.setMission(m);
		}
	}

	/**
	 * Wuerfelt fuer jeden Spieler; der erste Spieler mit der hoechsten Zahl ist dran.
	 * @return gewuerfelte Zahlen
	 * @throws RemoteException
	 */
	public Vector<Integer> reihenfolge() throws RemoteException{
		Vector<Integer> zahlen = new Vector<Integer>();
		KampfMgr wuerfel = new KampfMgr();
		for (int i = 0; i < spieler.getAllSpieler().size(); i++) {
			zahlen.add(wuerfel.wuerfel());
		}
		int hoch = Collections.max(zahlen);
		int idx = zahlen.indexOf(hoch);
		spieler.getAllSpieler().elementAt(idx).setDran(true);
		return zahlen;
	}

	/**
	 * Wechselt in die naechste Spielphase.
	 * @throws RemoteException
	 */
	public void weiter() throws RemoteException{

		if (isGewonnen()) {
			setPhase(100);
		}
		switch (phase) {
		case 1:
			setPhase(50);
			break;
		case 2:
			setPhase(3);
			break;
		case 3:
			beendeZug();
			if (getAktiverSpieler().getKarten().size() > 4) {
				setPhase(5);
			} else {
				setPhase(60);
			}
			break;
		case 4:
			setPhase(0);
			break;
		case 5:
			setPhase(0);
			break;
		case 6:
			setPhase(0);
			break;
		case 7:
			setPhase(0);
			break;
		case 50:
			if (aktiverKampf.getAngreifer().getBesitzer().equals(
					aktiverKampf.getVerteidiger().getBesitzer())){
				setPhase(70);
			}else {
				setPhase(0);
			}
			break;
		case 60:
			setPhase(0);
			break;
		case 70:
			setPhase(0);
			break;
			
		}
		
	}

	/**
	 * setzt Phase
	 * @param wert
	 */
	public void setPhase(int wert) {
		phase = wert;
	}

	/**
	 * gibt Phase zurueck
	 * @return Phase
	 */
	public int getPhase() {
		return phase;
	}

	/**
	 * Startet einen Angriff von Land a auf Land b.
	 * @param a - Angreifendes Land
	 * @param b - Verteidigendes Land
	 * @param w - Anzahl der Wuerfel
	 * @throws LandNichtImBesitzException - a ist nicht im Besitz des aktiven Spielers
	 * @throws NichtBenachbartException - Die Laender sind nicht benachbart
	 * @throws NichtGenugEinheitenException - Auf dem angreifenden Land befinden sich nicht genug Einheiten
	 * @throws NichtGenugWuerfelException - Es kann nicht mit soviel Wuerfeln angegriffen werden
	 * @throws RemoteException 
	 */
	public void starteAngriff(Land a, Land b, int w) throws
		LandNichtImBesitzException,
		NichtBenachbartException, NichtGenugEinheitenException, NichtGenugWuerfelException, RemoteException {
		
		// Ueber RMI kommen Stubs an; gekaempft wird mit den eigenen Laendern der Welt
		a = welt.getLaenderliste().elementAt(a.getNummer());
		b = welt.getLaenderliste().elementAt(b.getNummer());
		if (a.getBesitzer().getNummer() != getAktiverSpieler().getNummer()){
			throw new LandNichtImBesitzException(a, getAktiverSpieler());
		}
		if (!welt.isNachbar(a, b)){
			throw new NichtBenachbartException(a, b);
		}
		if (a.getAnzEinheiten() == 1){
			throw new NichtGenugEinheitenException(a);
		}
		
		aktiverKampf = new KampfMgr();
		
		if (w > 3){
			throw new NichtGenugWuerfelException(w, 3, getWuerfelAngreifer());
		}

		aktiverKampf.setAngreifer(a);
		aktiverKampf.setVerteidiger(b);
		aktiverKampf.setEinheitenAngriff(w);
	}

	/**
	 * Verschiebt Einheiten von a nach b
	 * 
	 * @param a
	 * @param b
	 * @param x
	 * @throws NichtGenugEinheitenException
	 * @throws LandBeteiligtException
	 * @throws LandNichtImBesitzException
	 * @throws NichtBenachbartException
	 * @throws RemoteException 
	 */
	public void verschiebeEinheiten(Land a, Land b, int x)
			throws NichtGenugEinheitenException, LandBeteiligtException,
			LandNichtImBesitzException, NichtBenachbartException, RemoteException {

		if (getPhase() == 2) {
			//Pruefen ob Verschieben erlaubt
			if (a.getBesitzer().getNummer() != getAktiverSpieler().getNummer()){
				throw new LandNichtImBesitzException(a, getAktiverSpieler());
			}
			if (b.getBesitzer().getNummer() !=  getAktiverSpieler().getNummer()) {
				throw new LandNichtImBesitzException(b, getAktiverSpieler());
			}
			if (!welt.isNachbar(a, b)){
				throw new NichtBenachbartException(a, b);
			}
			if (a.isBeteiligt()){
				throw new LandBeteiligtException(a);
			}
			if (b.isBeteiligt()){
				throw new LandBeteiligtException(b);
			}
		}
		welt.verschiebeEinheiten(a, b, x);
		
	}

	/**
	 * Beendet den Zug des aktiven Spielers und gibt ihm eine Karte.
	 * @throws RemoteException 
	 */
	public void beendeZug() throws RemoteException {

		karten.addKarte(getAktiverSpieler());
		spieler.beendeZug();
		karten.setLandErobert(false);
		welt.setUnbeteiligt();
	}

	/**
	 * Löst die ausgewählte Kombination aus drei Karten ein
	 * @param kartensatz
	 * @throws RemoteException 
	 */
	public void kartenEinloesen(int[] kartensatz) throws RemoteException {
		karten.kartenEinloesen(kartensatz, getAktiverSpieler());
	}

	/**
	 * Speichert das Spiel ab. Es wird ein String zurueckgegeben, in dem
	 * beschrieben ist, ob das Speichern erfolgreich war.
	 * 
	 * @return Erfolg beim Speichern
	 */
	public String speichern() {
		Vector<Object> objekte = new Vector<Object>();
		String erg;
		objekte.add(welt);
		objekte.add(spieler);
		try {
			persistenz.speichern(objekte);
			erg = "Speichern erfolgreich.";
		} catch (FileNotFoundException e) {
			erg = "FEHLER: " + e;
		} catch (IOException e) {
			erg = "FEHLER: " + e;
		}
		return erg;
	}

	/**
	 * Laedt ein gespeichertes Spiel. Es wird ein String zurueckgegeben, in dem
	 * beschrieben ist, ob das Laden erfolgreich war.
	 * 
	 * @return Erfolg beim Laden
	 */
	public String laden() {
		String erg;
		try {
			persistenz.laden();
			welt = persistenz.getWelt();
			spieler = persistenz.getSpieler();

			missionen = new MissionsMgr(welt, spieler.getAllSpieler());
			for (Spieler p : spieler.getAllSpieler()){
				for (Mission m: missionen.getMissionsliste()){
					if (m.equals(p.getMission())){
						m.setSpieler(p);
						p.setMission(m);
					}
				}
			}
			erg = "Laden erfolgreich.";
		} catch (FileNotFoundException e) {
			erg = "FEHLER: " + e;
		} catch (IOException e) {
			erg = "FEHLER: " + e;
		} catch (ClassNotFoundException e) {
			erg = "FEHLER: " + e;
		}
		return erg;
	}

	/**
	 * Die Verteidigung y wird im Kampf gesetzt und der Angriff ausgefuehrt.
	 * Ist der Angriff erfolgreich, wird das verteidigte Land dem aktiven
	 * Spieler zugewiesen.
	 * 
	 * @param y
	 *            Anzahl der verteidigenden Einheiten
	 * @throws RemoteException 
	 */
	public void verteidige(int y) throws NichtGenugWuerfelException,
			VerteidigerUebersteigtAngreiferException, NichtGenugEinheitenException, RemoteException {

		aktiverKampf.setEinheitenVerteidigung(y);
		if (aktiverKampf.angriff()) {
			karten.setLandErobert(true);
			aktiverKampf.getAngreifer().setBesitzer(spieler.getAktiverSpieler());
			aktiverKampf.getVerteidiger().setBesitzer(spieler.getAktiverSpieler());
		}
	}

	/**
	 * Berechnet die Verstaerkung des aktiven Spielers aus Laendern,
	 * eroberten Kontinenten und Kartenbonus, mindestens aber 3.
	 * @throws RemoteException 
	 */
	public int getVerstaerkung() throws RemoteException {
		Spieler p = getAktiverSpieler();
		int erg = p.getAnzLaender();
		erg = erg / 3;

		Kontinent k;
		for (int i = 0; i < welt.getKontinentenliste().size(); i++) {
			k = welt.getKontinentenliste().elementAt(i);
			if (welt.kontinentErobert(k)) {
				if (k.getLaenderListe().elementAt(0).getBesitzer().equals(
						getAktiverSpieler())) {
					erg = erg + k.getPunkt();
				}
			}
		}
		
		// Kartenbonus
		erg += p.getKartenBonus();
		p.setKartenBonus(0);

		if (erg < 3) {
			erg = 3;
		}
		return erg;
	}

	/**
	 * Ueberprueft die Karten des aktiven Spielers auf einloesbare Kombinationen.
	 * @return boolean
	 * @throws RemoteException 
	 */
	public boolean pruefKarten() throws RemoteException {

		return karten.pruefKarten(getAktiverSpieler());
	}

	/**
	 * 
	 * @return Die einloesbaren Karten als einen Vektor aus Int-Feldern
	 */
	public Vector<int[]> getEinloesbareKarten() {	
		return karten.getEinloesbareKarten();
	}

	/**
	 * Ueberprueft alle Laender des aktiven Spielers auf eine erfuellte Mission
	 * @return boolean
	 * @throws RemoteException 
	 */
	public boolean isGewonnen() throws RemoteException {
		Spieler p = getAktiverSpieler();
		missionen.setLaenderliste(p.getMission(), getLaender(p));
		missionen.pruefMissionen();
		if (p.getMission().isErfuellt()) {
			return true;
		}
		return false;
	}

	/**
	 * @return das verteidigende Land oder null, wenn kein Kampf aktiv ist
	 */
	public Land getVerteidiger() {
		if (aktiverKampf != null) {
			return aktiverKampf.getVerteidiger();
		} else {
			return null;
		}
	}

	/**
	 * @return das angreifende Land oder null, wenn kein Kampf aktiv ist
	 */
	public Land getAngreifer() {
		if (aktiverKampf != null) {
			return aktiverKampf.getAngreifer();
		} else {
			return null;
		}
	}

	/** 
	 * gib die W\u00FCrfelzahlen zur\u00FCck, wenn sie \u00FCberhaupt schon feststehen
	 */
	public Vector<Integer> getWuerfelAngreifer() {
		if (aktiverKampf != null) {
			return aktiverKampf.getWuerfelAngreifer();
		} else {
			return null;
		}
	}

	/** 
	 * gib die W\u00FCrfelzahlen zur\u00FCck, wenn sie \u00FCberhaupt schon feststehen
	 */
	public Vector<Integer> getWuerfelVerteidiger() {
		if (aktiverKampf != null) {
			return aktiverKampf.getWuerfelVerteidiger();
		} else {
			return null;
		}
	}

	/**
	 * Gibt die Anzahl der angreifenden Einheiten des aktiven Kampfes zurueck
	 * @return Anzahl der Einheiten oder -1, wenn kein Kampf aktiv ist
	 */
	public int getEinheitenAngriff() {
		if (aktiverKampf != null) {
			return aktiverKampf.getEinheitenAngriff();
		} else {
			return -1;
		}
	}

	/**
	 * gibt den aktiven Spieler zurueck
	 * @return Aktiver Spieler
	 * @throws RemoteException 
	 */
	public Spieler getAktiverSpieler() throws RemoteException {
		return spieler.getAktiverSpieler();
	}

	/**
	 * gibt alle Spieler zurueck
	 * @return Spieler
	 */
	public Vector<Spieler> getAllSpieler() {
		return spieler.getAllSpieler();
	}

	/**
	 * gibt einen Vector mit allen Laendern zurueck
	 * @return Laenderliste
	 */
	public Vector<Land> getAllLaender() {
		return welt.getLaenderliste();
	}

	/**
	 * gibt einen Vektor mit allen Laendern des Spielers zurueck
	 * 
	 * @param spieler
	 * @return Laenderliste des Spielers
	 * @throws RemoteException 
	 */
	public Vector<Land> getLaender(Spieler spieler) throws RemoteException {
		Vector<Land> erg = new Vector<Land>();
		for (int i = 0; i < welt.getLaenderliste().size(); i++) {
			if ((welt.getLaenderliste().elementAt(i)).getBesitzer().getNummer() == spieler.getNummer()) {
				erg.add(welt.getLaenderliste().elementAt(i));
			}
		}
		return erg;
	}

	/**
	 * Vektor mit allen Nachbarlaendern des Landes a.
	 * 
	 * @param a
	 * @return Nachbarlaender
	 * @throws RemoteException 
	 */
	public Vector<Land> getNachbarn(Land a) throws RemoteException {
		
		return welt.getNachbarn(a);
	}

	/**
	 * Vektor mit Laendern, die den gleichen Besitzer wie a haben. Falls keine
	 * gefunden wurden, wird eine KeineNachbarnException geworfen.
	 * 
	 * @param a
	 * @return Eigene Nachbarlaender
	 * @throws KeineNachbarnException
	 * @throws RemoteException 
	 */
	public Vector<Land> getEigeneNachbarn(Land a) throws KeineNachbarnException, RemoteException {
		Vector<Land> erg = new Vector<Land>();
		a = welt.getLaenderliste().elementAt(a.getNummer());
		
		for (Iterator<Land> iter = getNachbarn(a).iterator(); iter.hasNext();){
			Land einLand = iter.next();
			if (einLand.getBesitzer().equals(a.getBesitzer()))
				erg.add(einLand);
		}
		if (erg.size()==0){
			throw new KeineNachbarnException(a, false);
		} else {
			return erg;
		}	
	}
	
	/**
	 * Vektor mit Laendern, die andere Besitzer als a haben. Falls keine
	 * gefunden wurden, wird eine KeineNachbarnException geworfen.
	 * 
	 * @param a
	 * @return Vector mit fremden Nachbarn
	 * @throws KeineNachbarnException
	 * @throws RemoteException 
	 */
	public Vector<Land> getFremdeNachbarn(Land a) throws KeineNachbarnException, RemoteException {
		Vector<Land> erg = new Vector<Land>();
		a = welt.getLaenderliste().elementAt(a.getNummer());
		for (Iterator<Land> iter = getNachbarn(a).iterator(); iter.hasNext();){
			Land einLand = iter.next();
			if (!einLand.getBesitzer().equals(a.getBesitzer()))
				erg.add(einLand);
		}
		if (erg.size()==0){
			throw new KeineNachbarnException(a, true);
		} else{
			return erg;
		}
	}
	
	/**
	 * true, wenn die beiden Laender benachbart sind.
	 * 
	 * @param a
	 * @param b
	 * @return ist Nachbar
	 * @throws RemoteException 
	 */
	public boolean isNachbar(Land a, Land b) throws RemoteException {
		if (!a.equals(b)) {
			return welt.isNachbar(a,b);
		}else {
			return false;
		}
	}
	
	/**
	 * Setzt x zusaetzliche Einheiten auf das Land l.
	 */
	public void setzeEinheiten(Land l, int x) throws RemoteException{
		welt.addEinheiten(l, x);
	}

	/**
	 * Setter für anzSpieler
	 * 
	 * @param anzSpieler
	 */
	public void setAnzSpieler(int anzSpieler) {
		this.anzSpieler = anzSpieler;
	}

	/**
	 * Gibt die Anzahl der Spieler zurueck.
	 * 
	 * @return anzSpieler
	 * 
	 */
	public int getAnzSpieler() {
		return this.anzSpieler;
	}

	/**
	 * Setzt, ob das Spiel gestartet ist.
	 * 
	 * @param spielstart
	 */
	public void setSpielstart(boolean spielstart) {
		this.spielstart = spielstart;
	}

	/**
	 * Stellt fest, ob das Spiel schon gestartet ist
	 * 
	 * @return spielstart
	 * 
	 */
	public boolean isSpielstart() {
		return this.spielstart;
	}

	/**
	 * Sucht den Client unter dem gegebenen RMI-Namen und registriert ihn.
	 */
	public void addClient(String servicename) throws MalformedURLException,
			RemoteException, NotBoundException {
		Notifiable n = (Notifiable) Naming.lookup(servicename);
		clients.add(n);
	}
	
	/**
	 * Benachrichtigt alle registrierten Clients. Ein Client, der nicht mehr
	 * erreichbar ist, wird abgemeldet; die uebrigen werden trotzdem benachrichtigt.
	 */
	public void notifyClients(Object arg) throws RemoteException{
		// Ueber eine Kopie, denn waehrend der Aufrufe koennen sich Clients anmelden
		for (Notifiable n:new Vector<Notifiable>(clients)){
			try {
				n.update(arg);
			} catch (RemoteException e) {
				clients.remove(n);
			}
		}
	}
}
