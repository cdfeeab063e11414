package risiko.client.ui.cui;

import java.awt.Button;
import java.awt.TextArea;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import risiko.client.ui.Client;
import risiko.common.exceptions.KeineNachbarnException;
import risiko.common.exceptions.LandBeteiligtException;
import risiko.common.exceptions.LandNichtImBesitzException;
import risiko.common.exceptions.NichtBenachbartException;
import risiko.common.exceptions.NichtGenugEinheitenException;
import risiko.common.exceptions.NichtGenugWuerfelException;
import risiko.common.exceptions.VerteidigerUebersteigtAngreiferException;
import risiko.common.interfaces.Land;
import risiko.common.interfaces.SpielMgr;
import risiko.common.interfaces.Spieler;

/**
 * Plays one player's game in the console window. It calls the remote SpielMgr in the same order
 * as the window client's EventMgr, so console and window clients can share one game. The server
 * phase selects what happens: 0 main menu, 1 attack, 2 transfer, 3 end turn, 5 forced card trade,
 * 6 save, 50 defence, 60 reinforcement, 70 move in after a conquest, 999 game over.
 */
public class CUI extends Thread implements Observer {

	/**
	 * Written by the Listeners: in holds the typed line, weiter says that it is there.
	 */
	public volatile String in = "";
	public volatile boolean weiter = false;
	
	private TextArea ausgabe;
	private Button senden;
	private String ip;
	private SpielMgr risiko;
	private Client clientObserver;
	/**
	 * client is this player's 0-based position in getAllSpieler().
	 */
	private int client;
	/**
	 * aktualisiert is set by a null update and taken back when the thread looks at the game again.
	 */
	private boolean aktualisiert = false;
	/**
	 * dran remembers whether this player was on turn at the last look, so mission and cards are
	 * shown once when the turn comes.
	 */
	private boolean dran = false;
	private boolean ende = false;
	private boolean verlassen = false;
	
	public CUI(TextArea ausgabe, Button senden, String ip) {
		this.ausgabe = ausgabe;
		this.senden = senden;
		this.ip = ip;
	}
	
	@Override
	public void run() {
		try {
			risiko = (SpielMgr) Naming.lookup("rmi://" + ip + "/RisikoService");
			clientObserver = new Client(this, ip);
			// The server sends log lines and refresh requests to this service name; they arrive in
			// update().
			risiko.addClient(clientObserver.getServicename());
			
			ausgabe("Willkommen bei Risiko!");
			ausgabe(" 1) Neues Spiel");
			ausgabe(" 2) Spiel laden");
			if (leseZahl("Deine Wahl:", 1, 2) == 1) {
				neuesSpiel();
			} else {
				if (!spielLaden())
					ende = true;
			}
			
			while (!ende) {
				// When there is nothing to do for this player, the next null update is awaited.
				if (!spielerMenu())
					warteAufSpiel();
			}
		} catch (Exception e) {
			ausgabe("FEHLER: " + e);
		}
		// The window closes when run() returns, so the last lines stay until the player confirms.
		if (!verlassen) {
			ausgabe("Das Spiel ist beendet. Zum Schließen Eingabe drücken.");
			leseEingabe();
		}
	}
	
	private void neuesSpiel() throws RemoteException, InterruptedException {
		// Only the first client to join sets the player count.
		if (risiko.getAllSpieler().size() == 0) {
			risiko.setAnzSpieler(leseZahl("Anzahl der Spieler:", 3, 6));
		}
		
		String name = "";
		while (name.equals("")) {
			ausgabe("Spieler " + (risiko.getAllSpieler().size() + 1) + ", dein Name:");
			name = leseEingabe().trim();
		}
		// addSpieler returns the player count after adding, so the third player becomes client 2.
		client = risiko.addSpieler(name) - 1;
		
		ausgabe("Warte auf die anderen Spieler...");
		// No notification is sent when a player joins, so the server is asked again every half
		// second.
		while (risiko.getAllSpieler().size() != risiko.getAnzSpieler()) {
			sleep(500);
		}
		
		// Client 0 acts as host and deals lands and missions once all players have joined.
		if (client == 0) {
			risiko.verteileLaender();
			risiko.verteileMissionen();
			
			ausgabe("Spielmodus wählen:");
			ausgabe(" 1) Missionen ausführen");
			ausgabe(" 2) Welt erobern");
			if (leseZahl("Deine Wahl:", 1, 2) == 2)
				risiko.weltErobern();
			
			Vector<Integer> zahlen = risiko.reihenfolge();
			String startreihenfolge = "Für die Startreihenfolge wurden folgende Zahlen gewürfelt:\n";
			for (int i = 0; i < zahlen.size(); i++) {
				startreihenfolge += "   " + risiko.getAllSpieler().elementAt(i).getName() + ": " + zahlen.elementAt(i) + "\n";
				risiko.beendeZug();
			}
			risiko.notifyClients(startreihenfolge);
			// Set last, after the start order has been sent; this releases the wait on every client.
			risiko.setSpielstart(true);
		}
		
		while (!risiko.isSpielstart()) {
			sleep(500);
		}
		beendeZug(true);
	}
	
	private boolean spielLaden() throws RemoteException {
		ausgabe(risiko.laden());
		
		Vector<Spieler> spieler = risiko.getAllSpieler();
		if (spieler.size() == 0)
			return false;
		ausgabe("Wähle dein Spielerprofil:");
		for (int i = 0; i < spieler.size(); i++) {
			ausgabe(" " + (i + 1) + ") " + spieler.elementAt(i).getName());
		}
		// The list is in getAllSpieler() order, so the chosen position is also the player's number.
		client = leseZahl("Deine Wahl:", 1, spieler.size()) - 1;
		
		// As in the window, a loaded game resumes in the main menu without reinforcement.
		beendeZug(true);
		risiko.setPhase(0);
		return true;
	}
	
	/**
	 * Looks at the game once and does this player's part of the current phase.
	 * 
	 * @return false when there is nothing to do until the next notification
	 */
	private boolean spielerMenu() throws RemoteException {
		boolean aktiv = client == risiko.getAktiverSpieler().getNummer();
		if (aktiv && !dran)
			zeigeMissionUndKarten();
		dran = aktiv;
		
		if (aktiv) {
			if (!risiko.isGewonnen()) {
				switch (risiko.getPhase()) {
				case 0:
					hauptmenu();
					return true;
				case 1:
					neuerAngriff();
					return true;
				case 2:
					verschieben();
					return true;
				case 3:
					beendeZug(false);
					ausgabe("Dein Zug ist beendet.");
					// Every client looks at the game again and the next player starts.
					risiko.notifyClients(null);
					return true;
				case 5:
					kartenEinloesen(true);
					return true;
				case 6:
					risiko.notifyClients(risiko.speichern());
					beendeZug(false);
					return true;
				case 60:
					verstaerkung();
					return true;
				case 70:
					nachruecken();
					return true;
				default:
					return false;
				}
			} else {
				// Phase 999 tells the other clients that the game is over.
				ausgabe("Du hast gewonnen!");
				risiko.setPhase(999);
				risiko.notifyClients(null);
				ende = true;
				return true;
			}
		} else {
			// During defence only the client that owns the attacked land has something to do.
			if (risiko.getPhase() == 50 && client == risiko.getVerteidiger().getBesitzer().getNummer()) {
				verteidige();
				return true;
			}
			if (risiko.getPhase() == 999) {
				ausgabe(risiko.getAktiverSpieler().getName() + " hat seine Mission erfüllt!");
				ende = true;
				return true;
			}
			return false;
		}
	}
	
	private void hauptmenu() throws RemoteException {
		// Two lines only, so the map shown before still fits in the window.
		ausgabe("Hauptmenü: 1) Angreifen  2) Einheiten verschieben  3) Karten eintauschen  4) Zug beenden");
		ausgabe("           5) Spiel speichern  6) Länder anzeigen  0) Spiel verlassen");
		// The chosen phase is then handled by the next look at the game.
		switch (leseZahl("Deine Wahl:", 0, 6)) {
		case 1:
			risiko.setPhase(1);
			break;
		case 2:
			risiko.setPhase(2);
			break;
		case 3:
			kartenEinloesen(false);
			break;
		case 4:
			risiko.setPhase(3);
			break;
		case 5:
			// Only client 0, the host, may save.
			if (client == 0)
				risiko.setPhase(6);
			else
				ausgabe("Das Spiel muss vom Administrator gespeichert werden!");
			break;
		case 6:
			zeigeLaender();
			break;
		case 0:
			verlassen = true;
			ende = true;
			break;
		}
	}
	
	private void neuerAngriff() throws RemoteException {
		Land ursprung = waehleLand("Wähle dein Angriffsland:", risiko.getLaender(risiko.getAktiverSpieler()), true);
		if (ursprung == null) {
			risiko.setPhase(0);
			return;
		}
		Vector<Land> nachbarn;
		try {
			nachbarn = risiko.getFremdeNachbarn(ursprung);
		} catch (KeineNachbarnException e) {
			ausgabe(e.getMessage());
			risiko.setPhase(0);
			return;
		}
		Land ziel = waehleLand("Wähle das Zielland:", nachbarn, true);
		if (ziel == null) {
			risiko.setPhase(0);
			return;
		}
		// Attack dice are capped at 3 and at units minus one, but never below 1.
		int max = (ursprung.getAnzEinheiten() > 3) ? 3 : ursprung.getAnzEinheiten() - 1;
		max = (max < 1) ? 1 : max;
		int anz = leseZahl("Mit wie vielen Würfeln greifst du an?", 1, max);
		
		try {
			risiko.starteAngriff(ursprung, ziel, anz);
			risiko.notifyClients("Angriff von " + ursprung.getName() + " nach " + ziel.getName() + " mit " + anz + " Angreifern.");
			risiko.weiter();
		} catch (LandNichtImBesitzException | NichtBenachbartException | NichtGenugEinheitenException e) {
			ausgabe(e.getMessage());
			risiko.setPhase(0);
		} catch (NichtGenugWuerfelException e) {
			// The attack phase stays, so the attack is asked again.
			ausgabe(e.getMessage());
		}
		// In phase 50 the defender's client finds its turn to defend.
		risiko.notifyClients(null);
		
		if (risiko.getPhase() == 50) {
			ausgabe("Warte auf die Verteidigung...");
			while (risiko.getPhase() == 50) {
				warteAufSpiel();
			}
			zeigeKampf();
		}
	}
	
	private void verteidige() throws RemoteException {
		Land angriffsland = risiko.getAngreifer();
		Land verteidigungsland = risiko.getVerteidiger();
		ausgabe(angriffsland.getBesitzer().getName() + " greift " + verteidigungsland.getString() + " von "
				+ angriffsland.getString() + " aus mit " + risiko.getEinheitenAngriff() + " Einheiten an!");
		// Defence allows 2 dice only with more than 2 units.
		int max = (verteidigungsland.getAnzEinheiten() > 2) ? 2 : 1;
		risiko.notifyClients(verteidigungsland.getBesitzer().getName() + " muss verteidigen");
		int anz = leseZahl("Mit wie vielen Würfeln verteidigst du?", 1, max);
		
		try {
			risiko.verteidige(anz);
			risiko.weiter();
			zeigeKampf();
		} catch (NichtGenugWuerfelException | VerteidigerUebersteigtAngreiferException | NichtGenugEinheitenException e) {
			// The phase stays 50, so the defence is asked again.
			ausgabe(e.getMessage());
		}
		risiko.notifyClients(null);
	}
	
	private void zeigeKampf() throws RemoteException {
		Land angriffsland = risiko.getAngreifer();
		Land verteidigungsland = risiko.getVerteidiger();
		ausgabe("Würfel des Angreifers:   " + risiko.getWuerfelAngreifer());
		ausgabe("Würfel des Verteidigers: " + risiko.getWuerfelVerteidiger());
		if (angriffsland.getBesitzer().getNummer() == verteidigungsland.getBesitzer().getNummer())
			ausgabe(verteidigungsland.getName() + " wurde erobert!");
		else
			ausgabe(verteidigungsland.getName() + " wurde gehalten.");
		ausgabe("Stand: " + angriffsland.getString() + ", " + verteidigungsland.getString());
	}
	
	private void nachruecken() throws RemoteException {
		Land ursprung = risiko.getAngreifer();
		Land ziel = risiko.getVerteidiger();
		ausgabe("Nachrücken von " + ursprung.getString() + " nach " + ziel.getString() + ":");
		// At least one unit has to stay behind.
		int anz = leseZahl("Wie viele Einheiten rücken nach?", 0, ursprung.getAnzEinheiten() - 1);
		transfer(ursprung, ziel, anz);
		risiko.weiter();
		risiko.notifyClients(null);
	}
	
	private void verschieben() throws RemoteException {
		Land ursprung = waehleLand("Wähle dein Ursprungsland:", risiko.getLaender(risiko.getAktiverSpieler()), true);
		if (ursprung == null) {
			risiko.setPhase(0);
			return;
		}
		try {
			Land ziel = waehleLand("Wähle das Zielland:", risiko.getEigeneNachbarn(ursprung), true);
			if (ziel == null) {
				risiko.setPhase(0);
				return;
			}
			int anz = leseZahl("Wie viele Einheiten?", 0, ursprung.getAnzEinheiten() - 1);
			transfer(ursprung, ziel, anz);
		} catch (KeineNachbarnException e) {
			ausgabe(e.getMessage());
		}
		
		// As in the window, errors do not end the transfer; the player is asked whether to move
		// again, and no ends the turn.
		String nochmal = "";
		while (!nochmal.equals("j") && !nochmal.equals("n")) {
			ausgabe("Nochmal verschieben? (j/n)");
			nochmal = leseEingabe().trim().toLowerCase();
		}
		if (nochmal.equals("n"))
			risiko.weiter();
		else
			risiko.notifyClients(null);
	}
	
	private void transfer(Land ursprung, Land ziel, int anz) throws RemoteException {
		try {
			risiko.verschiebeEinheiten(ursprung, ziel, anz);
			risiko.notifyClients("Verschieben von " + anz + " Einheiten aus " + ursprung.getName() + " nach " + ziel.getName());
		} catch (LandNichtImBesitzException | NichtGenugEinheitenException | LandBeteiligtException | NichtBenachbartException e) {
			ausgabe(e.getMessage());
		}
	}
	
	private void beendeZug(boolean start) throws RemoteException {
		// start is true at game start and after loading, when no turn has to be passed.
		if (!start) {
			risiko.weiter();
		}
		
		if (client == risiko.getAktiverSpieler().getNummer()) {
			if (start)
				risiko.setPhase(60);
			
			String farbe = "";
			switch (risiko.getAktiverSpieler().getNummer()) {
			case 0: farbe = " (blau) "; break;
			case 1: farbe = " (gelb) "; break;
			case 2: farbe = " (grün) "; break;
			case 3: farbe = " (lila) "; break;
			case 4: farbe = " (orange) "; break;
			case 5: farbe = " (rot) "; break;
			}
			risiko.notifyClients(risiko.getAktiverSpieler().getName() + farbe + " ist dran.");
		}
		
		if (start) {
			zeigeMissionUndKarten();
			dran = client == risiko.getAktiverSpieler().getNummer();
		}
	}
	
	private void kartenEinloesen(boolean pflicht) throws RemoteException {
		if (risiko.pruefKarten()) {
			Vector<int[]> karten = risiko.getEinloesbareKarten();
			
			ausgabe(pflicht ? "Du hast mehr als 4 Karten und musst eintauschen:" : "Folgende Karten eintauschen:");
			// For an optional trade, 0 means trading nothing.
			if (!pflicht)
				ausgabe(" 0) keine Karten eintauschen!");
			for (int i = 0; i < karten.size(); i++) {
				String text = " " + (i + 1) + ") ";
				// Each tradable set holds exactly three cards.
				for (int j = 0; j < 3; j++) {
					text += kartenName(karten.elementAt(i)[j]) + " ";
				}
				ausgabe(text);
			}
			int kartenSatzNr = leseZahl("Deine Wahl:", pflicht ? 1 : 0, karten.size());
			if (kartenSatzNr > 0)
				risiko.kartenEinloesen(karten.elementAt(kartenSatzNr - 1));
		} else
			ausgabe("Du kannst keine Karten eintauschen!");
		
		// Reinforcement follows a forced trade.
		if (pflicht)
			risiko.setPhase(60);
	}
	
	private void verstaerkung() throws RemoteException {
		int rest = risiko.getVerstaerkung();
		ausgabe("Verstärkung: Du kannst " + rest + " Einheiten setzen.");
		
		while (rest > 0) {
			Land ziel = waehleLand("Wähle ein eigenes Land (noch " + rest + " Einheiten):", risiko.getLaender(risiko.getAktiverSpieler()), false);
			int anz = leseZahl("Wie viele Einheiten?", 1, rest);
			risiko.setzeEinheiten(ziel, anz);
			rest -= anz;
		}
		risiko.weiter();
	}
	
	private void zeigeMissionUndKarten() throws RemoteException {
		Spieler ich = risiko.getAllSpieler().elementAt(client);
		ausgabe("Deine Mission: " + ich.getMission().getMessage());
		String text = "Deine Karten:";
		for (int karte : ich.getKarten()) {
			text += " " + kartenName(karte);
		}
		ausgabe(text);
	}
	
	/**
	 * The console's map: every land with units and owner, two lands a line.
	 */
	private void zeigeLaender() throws RemoteException {
		Vector<Land> laender = risiko.getAllLaender();
		String zeile = "";
		for (int i = 0; i < laender.size(); i++) {
			Land l = laender.elementAt(i);
			zeile += String.format("%-21s%4d  %-16s", l.getName(), l.getAnzEinheiten(), l.getBesitzer().getName());
			if (i % 2 == 1 || i == laender.size() - 1) {
				ausgabe(zeile);
				zeile = "";
			}
		}
	}
	
	private String kartenName(int karte) {
		// Card codes 0 to 3 are the four card types.
		switch (karte) {
		case 0: return "Reiter";
		case 1: return "Kanonen";
		case 2: return "Soldaten";
		case 3: return "Joker";
		default: return "";
		}
	}
	
	/**
	 * Lists the lands by number, two a line, and reads the choice.
	 * 
	 * @return the chosen land, or null for 0) Abbrechen
	 */
	private Land waehleLand(String frage, Vector<Land> laender, boolean abbrechen) throws RemoteException {
		ausgabe(frage);
		if (abbrechen)
			ausgabe("  0) Abbrechen");
		String zeile = "";
		for (int i = 0; i < laender.size(); i++) {
			zeile += String.format("%3d) %-30s", i + 1, laender.elementAt(i).getString());
			if (i % 2 == 1 || i == laender.size() - 1) {
				ausgabe(zeile);
				zeile = "";
			}
		}
		int nr = leseZahl("Nummer des Landes:", abbrechen ? 0 : 1, laender.size());
		return (nr == 0) ? null : laender.elementAt(nr - 1);
	}
	
	/**
	 * Asks until a number from min to max is typed.
	 */
	private int leseZahl(String frage, int min, int max) {
		while (true) {
			ausgabe(frage + " (" + min + "-" + max + ")");
			try {
				int zahl = Integer.parseInt(leseEingabe().trim());
				if (zahl >= min && zahl <= max)
					return zahl;
			} catch (NumberFormatException e) {
			}
			ausgabe("Bitte eine Zahl von " + min + " bis " + max + " eingeben.");
		}
	}
	
	/**
	 * Waits until the Listeners have set weiter, then takes the typed line.
	 */
	private String leseEingabe() {
		String text;
		// A line typed while no input was awaited is dropped.
		weiter = false;
		senden.setEnabled(true);
		synchronized (this) {
			while (!weiter) {
				try {
					wait();
				} catch (InterruptedException e) {
				}
			}
			text = in;
			weiter = false;
		}
		senden.setEnabled(false);
		ausgabe("> " + text);
		return text;
	}
	
	/**
	 * Waits for the next null update from the server. One that came since the last wait counts.
	 */
	private synchronized void warteAufSpiel() {
		// Typed lines also wake this monitor, so only the flag ends the wait.
		while (!aktualisiert) {
			try {
				wait();
			} catch (InterruptedException e) {
			}
		}
		aktualisiert = false;
	}
	
	private void ausgabe(String text) {
		ausgabe.append(text + "\n");
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// A String is a log line to print; null asks to look at the game again.
		if (arg instanceof String) {
			ausgabe((String) arg);
		} else if (arg == null) {
			synchronized (this) {
				aktualisiert = true;
				notifyAll();
			}
		}
	}
}
