/*
 * Runs the Swing client of a multiplayer board game whose state lives on a remote SpielMgr found
 * through RMI. The constructor looks up the server, registers a Client observer and runs the start
 * dialogs for a new or loaded game. After that, map clicks, button actions and server notices all
 * lead back to spielerMenu, which reads the server phase and shows the matching card of the menu
 * panel. Map selections build up across clicks in klickStatus, ursprung and ziel. Button actions
 * end with notifyClients(null), so every window's update runs spielerMenu again and redraws from
 * server state.
 */
package risiko.client.ui.gui;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;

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
 * One instance serves as the mouse listener for the map and card panel, the action listener for
 * the menu buttons, and the observer that receives server notices through Client.
 */
public class EventMgr extends MouseInputAdapter implements ActionListener, Observer
{    
    private static final long serialVersionUID = 6898006304422617229L;
    private Fenster gui;
    private SpielMgr risiko;
    /**
     * klickStatus decides what a map click does: 0 only shows country info, 1 makes the clicked
     * country the origin, and 2 makes it the target. client is this window's player index,
     * compared with getNummer of the active player.
     */
    private int klickStatus, client;
    /**
     * The selected countries are kept between clicks and read when the start button is pressed.
     * reset clears both.
     */
    private Land ursprung, ziel;
    private Client clientObserver;
    /**
     * spielende is set once this window has shown who won, or that it won.
     */
    private boolean spielende = false;
    
    /**
     * Builds the window's link to the server, then asks whether to start a new game or load one.
     * Any failure during setup ends the process.
     */
    protected EventMgr(Fenster frame, String ip)
    {   
    	// A security manager is installed only when none is set, and before any remote lookup.
    	if (System.getSecurityManager() == null) 
        {
            System.setSecurityManager(new RMISecurityManager());
        }
        try
        {
        	gui = frame;
        	risiko = (SpielMgr) Naming.lookup("rmi://"+ip+"/RisikoService");
        	clientObserver = new Client(this, ip);
        	// Registering the observer's service name lets the server reach this window through
        	// notifyClients.
        	risiko.addClient(clientObserver.getServicename());
            klickStatus = 0;
            
            Object[] options = {"Neues Spiel","Spiel laden"};
            int n = JOptionPane.showOptionDialog(Fenster.frame,
        	    "Neues Spiel starten?",
        	    "Spielstart",
        	    JOptionPane.YES_NO_OPTION,
        	    JOptionPane.QUESTION_MESSAGE,
        	    null,
        	    options,
        	    options[0]);
            
            // The first button returns YES_OPTION and the second returns NO_OPTION. Closing the
            // dialog returns CLOSED_OPTION, which runs neither branch, so only the map is drawn.
            if(n == JOptionPane.YES_OPTION)
            {
            	neuesSpiel();
            }
            
            if(n == JOptionPane.NO_OPTION)
            {
            	this.addLogEintrag(risiko.laden());
            	
            	Vector<Object> profile = new Vector<Object>();
            	for(Spieler p : risiko.getAllSpieler()) profile.add(p.getName());
            	
            	String name = "";
        		// Cancelling the dialog returns null. That is turned into "", so the question is
        		// asked again until a profile is chosen.
        		while(name.equals(""))
            	{
            		Object[] possibilities = profile.toArray();
            		name = (String)JOptionPane.showInputDialog(
            		                    Fenster.frame,
            		                    "Wähle dein Spielerprofil:",
            		                    "Spieler auswählen:",
            		                    JOptionPane.QUESTION_MESSAGE,
            		                    null,
            		                    possibilities,
            		                    possibilities[0]);
            		name = name == null ? "" : name;
            	}
        		// The profile list is filled in the order of getAllSpieler, so the position of the
        		// chosen name is this player's index. indexOf returns the first match if two names
        		// are equal.
        		client = profile.indexOf(name); 
        		
        		Fenster.frame.setTitle(name);
            }
            
            // The map is drawn only after a new game is set up or a saved one is loaded, so it
            // shows the countries' current owners.
            Vector<Land> laender = new Vector<Land>(risiko.getAllLaender());
            WeltPanel.setLaender(laender);
            WeltPanel.zeichneLaender();        
            
            if(n == JOptionPane.NO_OPTION)
            {
            	// beendeZug(true) loads mission and cards without advancing the turn. Phase 0 is
            	// set afterwards, so the active player of a loaded game lands in the main menu.
            	beendeZug(true);
            	risiko.setPhase(0);
        		spielerMenu();
            }
        }
        catch (Exception e)
        {
        	System.err.println(e);
        	// Without the server or its notices the window cannot play, so, as in the console,
        	// the error is shown and the client ends.
        	JOptionPane.showMessageDialog(Fenster.frame,
        		    e.toString(),
        		    "Fehler",
        		    JOptionPane.ERROR_MESSAGE);
        	System.exit(1);
        }
    }
    
    /**
     * The first window to join, when there are no players yet, picks the player count from 3 to 6.
     * Each window then adds its own player. The window with index 0 deals countries and missions,
     * picks the mode and rolls the turn order. Every window then waits for the start flag.
     */
    private void neuesSpiel() throws RemoteException
    {	
    	String input = "";
    	if(risiko.getAllSpieler().size() == 0)
    	{
    		while(input.equals(""))
        	{
        		Object[] possibilities = {"3", "4", "5", "6"};
        		 input = (String)JOptionPane.showInputDialog(
        		                    Fenster.frame,
        		                    "Anzahl der Spieler:",
        		                    "Anzahl der Spieler:",
        		                    JOptionPane.QUESTION_MESSAGE,
        		                    null,
        		                    possibilities,
        		                    "3");
        		 input = input == null ? "" : input;
        	}
    		risiko.setAnzSpieler(Integer.parseInt(input));
    	}

    	
    	String name = "";
		while(name.equals(""))
    	{
			name = (String)JOptionPane.showInputDialog(
            		                    Fenster.frame,
            		                    "Name:",
            		                    "Spieler "+(risiko.getAllSpieler().size()+1)+":",
            		                    JOptionPane.QUESTION_MESSAGE,
            		                    null,
            		                    null,
            		                    "");
    		name = name == null ? "" : name;
    	}
		// addSpieler returns the player count after adding, so the second player to join gets 2
		// and client becomes 1.
		client = risiko.addSpieler(name)-1;
		
		Fenster.frame.setTitle(name);
		
		// wait until all players have joined
		while(risiko.getAllSpieler().size() != risiko.getAnzSpieler()){}
    	
		if(client == 0)
    	{
    		risiko.verteileLaender();
    		risiko.verteileMissionen();
    		
    		Object[] options = {"Missionen ausführen","Welt erobern"};
    		int auswahl = JOptionPane.showOptionDialog(Fenster.frame,
    		    "Spielmodus wählen:",
    		    "Spielmodus",
    		    JOptionPane.YES_NO_OPTION,
    		    JOptionPane.QUESTION_MESSAGE,
    		    null,
    		    options,
    		    options[0]);
    		if(auswahl == JOptionPane.NO_OPTION) risiko.weltErobern();
    		
    		Vector<Integer> zahlen = risiko.reihenfolge();
    		String startreihenfolge = "Für die Startreihenfolge wurden folgende Zahlen gewürfelt:\n";
    		// Each rolled number is paired with the player at the same index, and beendeZug is
    		// called once for each number.
    		for(int i=0; i<zahlen.size(); i++){
    			startreihenfolge += "   "+risiko.getAllSpieler().elementAt(i).getName() + ": " + zahlen.elementAt(i)+"\n";
    			risiko.beendeZug();
    		}
    		risiko.notifyClients(startreihenfolge);
        	risiko.setSpielstart(true);
    	}
    	
		// wait until the first player has started the game
		while(!risiko.isSpielstart()) {}
		// Passing true skips weiter, so the turn set by the order roll stays in place.
		beendeZug(true);
    }

    /**
     * Central dispatcher, called after each action and on each null notice. The active player, or
     * any player once phase 999 is set, gets the screen for the current phase. In phase 50 only
     * the owner of the defending country gets the defence screen. Every other window refreshes the
     * map and shows the empty card.
     */
    private void spielerMenu() throws RemoteException
    { 
    	// Once the game is over (999) every client takes this branch and is told who won.
    	if(client == risiko.getAktiverSpieler().getNummer() || risiko.getPhase() == 999)
    	{
    		if(!risiko.isGewonnen())
    		{
    			// Phase 7, set by the load button, and any phase not listed fall to the default
    			// and show the empty card.
    			switch(risiko.getPhase())
    			{
    			case 0:
    			{
    				hauptmenu();
    				break;
    			}
    			case 1:
    			{
    				neuerAngriff();
    				break;
    			}
    			case 2:
    			{
    				verschieben();
    				break;
    			}
    			case 3:
    			{
    				beendeZug(false);
    				break;
    			}
    			case 5:
    			{
    				kartenEinloesen(true);
    				break;
    			}
    			case 6:
    			{
    				// The result of speichern is sent to every window as a log line before the
    				// turn ends.
    				risiko.notifyClients(risiko.speichern());
    				beendeZug(false);
    				break;
    			}
    			case 60:{
    				verstaerkung();
    				break;
    			}
    			case 70:
    			{
    				nachruecken();
    				break;
    			}
    			default:
    			{
    				warten();
    				break;
    			}
    			}
    		}
    		else if(client == risiko.getAktiverSpieler().getNummer() && risiko.getPhase() != 999)
    		{
    			// Setting phase 999 afterwards means the win dialog is shown only once. Setting
    			// spielende keeps the others' end notice from the winner's later refreshes.
    			warten();
    			JOptionPane.showMessageDialog(Fenster.frame,
        			    "Du hast gewonnen!",
        			    "Gewonnen",
        			    JOptionPane.INFORMATION_MESSAGE);
    			WeltPanel.aktualisiere();
    			spielende = true;
    			risiko.setPhase(999);
    			risiko.notifyClients(null);
    		}
    		else if(!spielende)
    		{
    			// Every later refresh comes here as well, so the end is shown once.
    			spielende = true;
    			warten();
    			final String text = risiko.getAktiverSpieler().getName()+" hat seine Mission erfüllt!";
    			// The defender's window gets this notice while its own button press still waits for
    			// the server, so a modal dialog opened here would never be painted. It is opened once
    			// the event dispatch thread is free.
    			SwingUtilities.invokeLater(new Runnable(){
    				public void run(){
    					JOptionPane.showMessageDialog(Fenster.frame,
    						text,
    	    			    "Spielende",
    	    			    JOptionPane.INFORMATION_MESSAGE);
    				}
    			});
    			WeltPanel.aktualisiere();
    		}
    	}
    	else
    	{
    		// In phase 50, windows other than the attacker's and the defender's change nothing.
    		if(risiko.getPhase() == 50)
    		{
    			if(client == risiko.getVerteidiger().getBesitzer().getNummer())
    			{
    				verteidige();
    			}
    		}
    		else
    		{
    			WeltPanel.aktualisiere();
    			warten();
    		}
    	}
    	
    	    	
    }
    
    /**
     * reset runs before the card changes because it reads the current phase to decide which
     * selection fields to clear.
     */
    private void hauptmenu() throws RemoteException
    {
    	reset();
    	
    	WeltPanel.aktualisiere();
    	
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Haupt");
    }
    
    /**
     * The start button stays disabled until setZiel accepts a valid target. klickStatus 1 makes
     * the next map click choose the origin.
     */
    private void neuerAngriff() throws RemoteException
    {
    	WuerfelPanel.reset();
    	reset();
    	
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Angriff");
    	
    	MenuPanel.starten.get("Angriff").setEnabled(false);
    	addLogEintrag("Wähle dein Angriffsland:");
    	klickStatus = 1;
    }
    
    /**
     * Reads the number of attackers from the spinner and asks the server to start the attack.
     * Whether it succeeds or fails, the finally block runs spielerMenu, even after a return in a
     * catch.
     */
    private void starteAngriff() throws RemoteException
    {
    	JSpinner anzahl = MenuPanel.anzahl.get("Angriff");
    	int anz = (Integer)anzahl.getValue();
    	
    	try
    	{
    		// The returned neighbours are not used. The call runs so that its exceptions stop the
    		// attack before it starts.
    		risiko.getFremdeNachbarn(ursprung);
    		risiko.starteAngriff(ursprung, ziel, anz);
    		risiko.notifyClients("Angriff von "+ursprung.getName()+" nach "+ziel.getName()+" mit "+anz+" Angreifern.");
    		// weiter moves the server on to the next phase, so the spielerMenu in finally and the
    		// notice sent by actionPerformed show the next step.
    		risiko.weiter();
    	}
    	catch (LandNichtImBesitzException e)
    	{
    		setFehlerEintrag(e);
    		// After these errors the phase is set to 0, so the finally block returns to the main
    		// menu. After a dice error the phase stays at 1 and the attack card is shown again.
    		risiko.setPhase(0);
    		return;
    	}
    	catch (KeineNachbarnException e)
    	{
    		setFehlerEintrag(e);
    		risiko.setPhase(0);
    		return;
    	}
    	catch (NichtBenachbartException e)
    	{
    		setFehlerEintrag(e);
    		risiko.setPhase(0);
    		return;
    	}
    	catch (NichtGenugEinheitenException e)
    	{
    		setFehlerEintrag(e);
    		risiko.setPhase(0);
    		return;
    	}
    	catch (NichtGenugWuerfelException e)
    	{
    		setFehlerEintrag(e);
    		return;
    	}
    	finally
    	{
    		spielerMenu();
    	}
    }
    
    
    /**
     * Opens the transfer card, using the same origin-then-target selection as an attack.
     */
    private void verschieben() throws RemoteException
    {
    	reset();
    	
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Transfer");
    	
    	MenuPanel.starten.get("Transfer").setEnabled(false);
    	addLogEintrag("Wähle dein Ursprungsland:");
    	klickStatus = 1;
    }
    
    /**
     * Used both for ordinary transfers in phase 2 and for moving units in after a conquest in
     * phase 70. Errors are only logged, and the phase is left as it was.
     */
    private void starteTransfer() throws RemoteException
    {
    	JSpinner anzahl = MenuPanel.anzahl.get("Transfer");
    	int anz = (Integer)anzahl.getValue();
    	
    	try
    	{
    		risiko.getEigeneNachbarn(ursprung);
    		risiko.verschiebeEinheiten(ursprung, ziel, anz);
    		risiko.notifyClients("Verschieben von "+anz+" Einheiten aus "+ursprung.getName()+" nach "+ziel.getName());
    	}
    	catch (LandNichtImBesitzException e)
    	{
    		setFehlerEintrag(e);
    	}
    	catch (KeineNachbarnException e)
    	{
    		setFehlerEintrag(e);
    	}
    	catch (NichtGenugEinheitenException e)
    	{
    		setFehlerEintrag(e);
    	}
    	catch (LandBeteiligtException e)
    	{
    		setFehlerEintrag(e);
    	}
    	catch (NichtBenachbartException e)
    	{
    		setFehlerEintrag(e);
    	}
    	
    	int nochmal = -1;
    	// The repeat question is asked only in phase 2. In phase 70 it counts as No, so moving
    	// units in happens once and weiter advances. Closing the dialog gives neither answer, so
    	// phase 2 stays and the transfer card opens again.
    	if(risiko.getPhase() == 2) nochmal = JOptionPane.showOptionDialog(Fenster.frame,
    			"Nochmal verschieben?",
    		    "Verschieben:",
    		    JOptionPane.YES_NO_OPTION,
    		    JOptionPane.QUESTION_MESSAGE,
    		    null,
    		    null,
    		    null);
    	else nochmal = JOptionPane.NO_OPTION;
    	if(nochmal == JOptionPane.NO_OPTION)
    	{
    		WeltPanel.aktualisiere();
    		risiko.weiter();
    	}
    	
    	spielerMenu();
    }
    
    /**
     * Every window refreshes its own player's mission and cards. Only the active player's window
     * announces the turn and then calls spielerMenu. With start false the server turn advances
     * first.
     */
    private void beendeZug(boolean start) throws RemoteException
    {   	
    	if(!start)
    	{
    		risiko.weiter();
    	}
    	
    	if(client == risiko.getAktiverSpieler().getNummer())
    	{ 
    		// Phase 60 leads spielerMenu to verstaerkung, so a starting turn begins with
    		// reinforcements.
    		if(start)risiko.setPhase(60);
    		
        	WuerfelPanel.reset();
        	reset();
        	
        	String farbe = "";
        	// Player numbers 0 to 5 each get a colour name. Any other number gives an empty
        	// string.
        	switch(risiko.getAktiverSpieler().getNummer()){
        	case 0: farbe = " (blau) "; break;
        	case 1: farbe = " (gelb) "; break;
        	case 2: farbe = " (grün) "; break;
        	case 3: farbe = " (lila) "; break;
        	case 4: farbe = " (orange) "; break;
        	case 5: farbe = " (rot) "; break;
        	}
        	risiko.notifyClients(risiko.getAktiverSpieler().getName()+farbe+" ist dran.");
    	}
    	else
    	{
        	WuerfelPanel.reset();
        	reset();
    	}
    	
    	JTextArea mission = (JTextArea)gui.wichtigeKomponenten.get("Mission");
    	mission.setText("");
    	logischeTextEingabe(risiko.getAllSpieler().elementAt(client).getMission().getMessage(), mission);
    	
    	JTextArea karten = (JTextArea)gui.wichtigeKomponenten.get("Karten");
    	String text = "";
    	karten.setText("");
    	// Card codes 0 to 3 become names, one per line, and any other code is skipped.
    	Iterator<Integer> iterator = risiko.getAllSpieler().elementAt(client).getKarten().iterator();
    	while(iterator.hasNext())
    	{
    		int i = iterator.next();
    		switch(i)
    		{
    		case 0: {text += "Reiter\n"; break;}
    		case 1: {text += "Kanonen\n"; break;}
    		case 2: {text += "Soldaten\n"; break;}
    		case 3: {text += "Joker\n"; break;}
    		default: break;
    		}
    	}
    	logischeTextEingabe(text, karten);
    	
    	if(client == risiko.getAktiverSpieler().getNummer())spielerMenu();
    }
    
    /**
     * Only the active player's window acts. With pflicht true (phase 5) a set must be chosen, and
     * reinforcement follows. With pflicht false (a click on the card panel) option 0 declines the
     * exchange.
     */
    private void kartenEinloesen(boolean pflicht) throws HeadlessException, RemoteException
    {
    	if(client == risiko.getAktiverSpieler().getNummer())
    	{
        	if(risiko.pruefKarten())
        	{
        		Vector<Object> options = new Vector<Object>();
        		Vector<int[]> karten = risiko.getEinloesbareKarten();
        		
        		// The extra first option shifts every set by one place. For example, choosing "2)
        		// ..." gives index 2, which becomes 1 and picks karten[1].
        		if(!pflicht)options.add("0) keine Karten eintauschen!");
        		
        		for(int i=0; i<karten.size(); i++)
        		{
        			String text = (i+1) + ") ";
        			for(int j=0; j<3; j++)
        			{
        				switch(karten.elementAt(i)[j])
        				{
        				case 0: {text += "Reiter, "; break;}
        				case 1: {text += "Kanonen, "; break;}
        				case 2: {text += "Soldaten, "; break;}
        				case 3: {text += "Joker, "; break;}
        				}
        			}
        			options.add(text);
        		}
        		
        		String input = "";
        		// A cancelled dialog gives null, which becomes "", so the choice is asked again.
        		// The number prefixes keep the labels distinct for indexOf.
        		while(input.equals(""))
            	{
            		Object[] possibilities = options.toArray();
            		 input = (String)JOptionPane.showInputDialog(
            		                    Fenster.frame,
            		                    "Folgende Karten eintauschen:",
            		                    "Karten eintauschen:",
            		                    JOptionPane.QUESTION_MESSAGE,
            		                    null,
            		                    possibilities,
            		                    possibilities[0]);
            		 input = input == null ? "" : input;
            	}
        		
        		int kartenSatzNr = options.indexOf(input);
        		if(!pflicht && kartenSatzNr > 0)
        		{
        			kartenSatzNr --;
        			risiko.kartenEinloesen(karten.elementAt(kartenSatzNr));
        		}
        		
        		if(pflicht)
        		{
        			risiko.kartenEinloesen(karten.elementAt(kartenSatzNr));	
        			
            		risiko.setPhase(60);    
            		spielerMenu();
        		}
        	}
        	else JOptionPane.showMessageDialog(Fenster.frame,
        		    "Du kannst keine Karten eintauschen!",
        		    "Karten eintauschen",
        		    JOptionPane.WARNING_MESSAGE);
    	}
    }
    
    /**
     * Runs only in the window of the defending country's owner. It shows both countries and the
     * attacking unit count, and limits the defence dice.
     */
    private void verteidige() throws RemoteException
    {
    	Land angriffsland = risiko.getAngreifer();
    	Land verteidigungsland = risiko.getVerteidiger();
    	int angreifer = risiko.getEinheitenAngriff();
    	
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Verteidigung");
    	MenuPanel.ursprung.get("Verteidigung").setText(angriffsland.getString());
    	MenuPanel.ursprung.get("Angreifer").setText(""+angreifer);
    	MenuPanel.ziel.get("Verteidigung").setText(verteidigungsland.getString());
    	WeltPanel.highlighteVoll(angriffsland);
    	WeltPanel.highlighte(verteidigungsland);
    	// A country with more than 2 units may defend with up to 2 dice, otherwise with 1. For
    	// example, 3 units give a range of 1 to 2, and 2 units give 1 to 1.
    	int max = (verteidigungsland.getAnzEinheiten() > 2) ? 2 : 1;
    	MenuPanel.anzahl.get("Verteidigung").setModel(new SpinnerNumberModel(1, 1, max, 1));
    	risiko.notifyClients(verteidigungsland.getBesitzer().getName()+" muss verteidigen");
    }
    
    /**
     * After an error the phase stays at 50, so the spielerMenu in finally shows the defence screen
     * again. On success weiter moves the game on.
     */
    private void starteVerteidigung() throws RemoteException
    {
    	int verteidiger = (Integer)MenuPanel.anzahl.get("Verteidigung").getValue();
    	
    	try
    	{
    		risiko.verteidige(verteidiger);
    		risiko.weiter();
    	}
    	catch (NichtGenugWuerfelException e)
    	{
    		setFehlerEintrag(e);
    		return;
    	}
    	catch (VerteidigerUebersteigtAngreiferException e)
    	{
    		setFehlerEintrag(e);
    		return;
    	}
    	catch (NichtGenugEinheitenException e)
    	{
    		setFehlerEintrag(e);
    		return;
    	}
    	finally{spielerMenu();}
    }
    
    /**
     * The server's reinforcement count is written into the panel's text field, which then serves
     * as the counter. klickStatus 2 sends each map click to setZiel.
     */
    private void verstaerkung() throws RemoteException
    {
		int anzEinheiten = risiko.getVerstaerkung();
		
		reset();
		
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Verstaerkung");
    	MenuPanel.ursprung.get("Verstaerkung").setText(""+anzEinheiten);
    	MenuPanel.starten.get("Verstaerkung").setEnabled(false);
    	klickStatus = 2;
    }
    
    /**
     * Each press puts one unit on the selected target and lowers the counter in the field. The
     * target stays selected, so repeated presses keep placing units there. For example, a count of
     * 3 takes three presses before weiter runs and the menu moves on.
     */
    private void starteVerstaerkung() throws RemoteException
    {
		int rest = Integer.parseInt(MenuPanel.ursprung.get("Verstaerkung").getText());

		risiko.setzeEinheiten(ziel, 1);
		rest --;
		
    	MenuPanel.ursprung.get("Verstaerkung").setText(""+rest);
    	
		if(rest == 0)
		{
			risiko.weiter();
			spielerMenu();
		}	
    }

    /**
     * Both countries come from the server's last attack, so no clicks are needed and the start
     * button is enabled at once.
     */
    private void nachruecken() throws RemoteException
    {
    	WeltPanel.aktualisiere();
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Transfer");
    	ursprung = risiko.getAngreifer();
    	ziel = risiko.getVerteidiger();
    	MenuPanel.ursprung.get("Transfer").setText(ursprung.getString());
    	MenuPanel.ziel.get("Transfer").setText(ziel.getString());
    	WeltPanel.highlighteVoll(ursprung);
    	WeltPanel.highlighte(ziel);
    	JSpinner anzahl = MenuPanel.anzahl.get("Transfer");
    	// The range from 0 to units minus 1 keeps at least one unit behind. For example, 4 units
    	// allow 0 to 3.
    	anzahl.setModel(new SpinnerNumberModel(0, 0, ursprung.getAnzEinheiten()-1, 1));
    	MenuPanel.starten.get("Transfer").setEnabled(true);
    }
    
    /**
     * The text fields are cleared only in phases where setUrsprung and setZiel map to a panel:
     * phases 1 and 2 clear both fields, and phase 60 clears only the target. The selection and
     * klickStatus are cleared in every phase.
     */
    private void reset() throws RemoteException
    {
    	switch(risiko.getPhase())
    	{
    	case 1:
    	{
    		setUrsprung(null,true);
    		setZiel(null,true);
    		break;
    	}
    	case 2:
    	{
    		setUrsprung(null,true);
    		setZiel(null,true);
    		break;
    	}
    	case 60:
    	{
    		setZiel(null,true);
    		break;
    	}
    	}
		ursprung = null;
		ziel = null;
		klickStatus = 0;
    }
    
    /**
     * The empty card hides all controls while another player is acting.
     */
    private void warten()
    {
    	JPanel menuPanel = (JPanel)gui.wichtigeKomponenten.get("MenuPanel");
    	CardLayout cards = (CardLayout)menuPanel.getLayout();
    	cards.show(menuPanel, "Leer");
    }

    /**
     * A map click reads the pixel colour under the cursor and looks for a country with the same
     * colour. A black pixel returns early.
     */
    @Override
    public void mouseClicked(MouseEvent me)
    {
    	try
    	{
    		if(me.getComponent() instanceof Hintergrundbild)
        	{	
    			Hintergrundbild quelle = (Hintergrundbild)me.getComponent();
            	Color c = new Color(quelle.getRGB(me.getX(), me.getY()));
            	if(c.equals(Color.BLACK)) return;
            	// Every country with a matching colour shows its info. If klickStatus is 0, the
            	// click only shows info.
            	for(Land l: risiko.getAllLaender())
            	{
            		if (c.equals(l.getFarbe()))
            		{
            			setInfoEintrag(l.getInfos());
            			if(klickStatus == 1)
            			{
            				// An origin the active player does not own is shown in the field, but
            				// setUrsprung returns before setting klickStatus to 2, so the next
            				// click chooses the origin again.
            				setUrsprung(l, false);
            			}
            			else if(klickStatus == 2)
            			{
            				setZiel(l, false);
            			}
            		}
            	}
            	
        	}
    		else if(me.getComponent().equals(KartenPanel.karten)) kartenEinloesen(false);
    	}
    	catch (RemoteException e)
    	{
    		setFehlerEintrag(e);
    	}	
    }
    
    /**
     * Panel buttons set the server phase and let spielerMenu show the card. Start buttons call the
     * matching starte method and then send notifyClients(null), so every window, this one
     * included, redraws. Any RemoteException is shown in the error area.
     */
    @Override
    public void actionPerformed(ActionEvent ae)
    {
    	try
    	{
    		if (ae.getActionCommand().equals("Angriffspanel"))
    		{
    			risiko.setPhase(1);
    			spielerMenu();
    		}
    		else if (ae.getActionCommand().equals("Transferpanel"))
    		{
    			risiko.setPhase(2);
    			spielerMenu();
    		}
    		else if (ae.getActionCommand().equals("Beenden"))
    		{
    			// Phase 3 leads spielerMenu to beendeZug(false), which advances the turn before
    			// the other windows are notified.
    			risiko.setPhase(3);
    			spielerMenu();
    			risiko.notifyClients(null);
    		}
    		else if (ae.getActionCommand().equals("Angriff"))
    		{
    			starteAngriff();
    			risiko.notifyClients(null);
    		}
    		else if (ae.getActionCommand().equals("Transfer"))
    		{
    			starteTransfer();
    			risiko.notifyClients(null);
    		}
    		else if (ae.getActionCommand().equals("Speichern"))
    		{
    			// Only the window with player index 0 may save.
    			if(client == 0)
    			{
    				risiko.setPhase(6);
    				spielerMenu();
    			}
    			else JOptionPane.showMessageDialog(Fenster.frame,
    				    "Das Spiel muss vom Administrator gespeichert werden!",
    				    "Spiel speichern",
    				    JOptionPane.WARNING_MESSAGE);
    		}
    		else if (ae.getActionCommand().equals("Laden"))
    		{
    			risiko.setPhase(7);
    			spielerMenu();
    		}
    		else if (ae.getActionCommand().equals("Verteidigung"))
    		{
    			starteVerteidigung();
    			risiko.notifyClients(null);
    		}
    		else if (ae.getActionCommand().equals("Verstaerkung"))
    		{
    			starteVerstaerkung();
    		}
    		else if (ae.getActionCommand().equals("Abbrechen"))
    		{
    			// reset runs before phase 0 is set because it reads the current phase to decide
    			// which fields to clear.
    			reset();
    			risiko.setPhase(0);
    			spielerMenu();
    		}
    	}
    	catch (RemoteException e)
    	{
    		setFehlerEintrag(e);
    	}
    }
        
    /**
     * Returns false, without enabling the next click step, when the origin is not owned by the
     * active player.
     */
    private boolean setUrsprung(Land l, boolean reset) throws RemoteException
    {
    	String panel = "";
    	switch(risiko.getPhase())
    	{
    	case 1:{panel = "Angriff";break;}
    	case 2:{panel = "Transfer";break;}
    	}
    	
    	JTextField ursprungsland = MenuPanel.ursprung.get(panel);
    	
    	if(reset)
    	{
    		ursprung = null;
			ursprungsland.setText("");
    		klickStatus = 0;
    	}
    	else
    	{
    		ursprung = l;
    		ursprungsland.setText(ursprung.getString());
    		
    		if(!ursprung.getBesitzer().equals(risiko.getAktiverSpieler())) return false;
    			
    		WeltPanel.highlighteVoll(ursprung);
    		if(risiko.getPhase() == 1)
    		{
                // The attack limit is the smaller of 3 and units minus 1, but at least 1. For
                // example, 5 units give 3, 3 units give 2, and 1 unit gives 0, which becomes 1.
                int max = (ursprung.getAnzEinheiten() > 3) ? 3 : ursprung.getAnzEinheiten()-1;
                max = (max < 1) ? 1 : max;
                JSpinner anzahl = MenuPanel.anzahl.get(panel);
                anzahl.setModel(new SpinnerNumberModel(1, 1, max, 1));
    		}
        	else if(risiko.getPhase() == 2)
        	{
            	JSpinner anzahl = MenuPanel.anzahl.get(panel);
            	anzahl.setModel(new SpinnerNumberModel(0, 0, ursprung.getAnzEinheiten()-1, 1));
        	}
			addLogEintrag("Wähle das Zielland:");
    		klickStatus = 2;
    	}
    	return true;
    	
    }
    
    /**
     * Phase 1 accepts a target only if it borders the origin and belongs to another player. Phases
     * 2 and 60 accept only the active player's own countries.
     */
    private boolean setZiel(Land l, boolean reset) throws RemoteException
    { 
    	String panel = "";
    	switch(risiko.getPhase())
    	{
    	case 1:{panel = "Angriff";break;}
    	case 2:{panel = "Transfer";break;}
    	case 60:{panel = "Verstaerkung";break;}
    	}
    	
    	JTextField zielland = MenuPanel.ziel.get(panel);
    	
    	if(reset)
    	{
    		ziel = null;
    		klickStatus = 0;
			zielland.setText("");
    	}
    	else
    	{
    		ziel = l;
    		if(risiko.getPhase() == 1)
    		{
        		if(!risiko.isNachbar(ursprung, ziel) || ziel.getBesitzer().equals(risiko.getAktiverSpieler())) return false;
        		WeltPanel.highlighte(ziel);
    		}
    		else if(risiko.getPhase() == 2 || risiko.getPhase() == 60)
        	{
        		if(!ziel.getBesitzer().equals(risiko.getAktiverSpieler())) return false;
        		if(risiko.getPhase() == 60) WeltPanel.aktualisiere();
        		WeltPanel.highlighte(ziel);
        	}
    		zielland.setText(ziel.getString());
    		// The start button is enabled only here, after a target has passed the checks.
    		MenuPanel.starten.get(panel).setEnabled(true);
    	}
    	return true;
    }
    
    /**
     * The history keeps growing and is never cleared. Each entry gets two rows of '+' as wide as
     * the area, followed by the wrapped text.
     */
    private void addLogEintrag(String text)
    {
    	JTextArea ausgabe = (JTextArea)gui.wichtigeKomponenten.get("Historie");
    	
		for(int anz=0; anz<2; anz++)
		{
			for(int i=0; i<ausgabe.getColumns(); i++){ausgabe.append("+");}
			ausgabe.append("\n");
		}
		logischeTextEingabe(text, ausgabe);
		ausgabe.append("\n");
    }
    
    private void setInfoEintrag(String text)
    {
    	JTextArea ausgabe = (JTextArea)gui.wichtigeKomponenten.get("Information");
    	// The info area is emptied once its text plus the new entry would reach ten times the
    	// column count. For example, 30 columns give a limit of 300 characters.
    	if(ausgabe.getText().length() + text.length() >= ausgabe.getColumns() * 10)ausgabe.setText("");
    	for(int anz=0; anz<2; anz++)
		{
			for(int i=0; i<ausgabe.getColumns(); i++){ausgabe.append("+");}
			ausgabe.append("\n");
		}
		logischeTextEingabe(text, ausgabe);
		ausgabe.append("\n");
    }
    
    private void setFehlerEintrag(Exception e)
    {
    	JTextArea ausgabe = (JTextArea)gui.wichtigeKomponenten.get("Fehler");
    	// The error area is emptied each time, so only the latest error is shown.
    	ausgabe.setText("");
    	for(int anz=0; anz<2; anz++)
		{
			for(int i=0; i<ausgabe.getColumns(); i++){ausgabe.append("+");}
			ausgabe.append("\n");
		}
		logischeTextEingabe(e.getMessage(), ausgabe);
		ausgabe.append("\n");
    }
    
    // wraps the text word by word to the column width of the text area
    private void logischeTextEingabe(String text, JTextArea tArea)
    {
    	// restzeichen counts the columns left on the current row, including the space after each
    	// word. A word is placed only if its length is strictly less than that. For example, with
    	// 10 columns, "abcd" leaves 5, "efgh" leaves 0, and the next word starts a new row. A word
    	// longer than the width still goes whole onto a new row.
    	String [] zeilen = text.split("\n");
		for(String zeile : zeilen)
    	{
    		String [] woerter = zeile.split(" ");
    		int restzeichen = tArea.getColumns();
    		for(String wort : woerter)
    		{
    			if (wort.length() < restzeichen)
    			{
    				tArea.append(wort + " ");
    				restzeichen -= wort.length()+1;
    			}
    			else
    			{
    				tArea.append("\n");
    				restzeichen = tArea.getColumns();
    				tArea.append(wort + " ");
    				restzeichen -= wort.length()+1;
    			}   			
    		}
    		tArea.append("\n");
    	}
    }
	
	/**
	 * Server notices arrive through the Client observer. A String becomes a log entry, null
	 * triggers a full redraw, and any other value is ignored.
	 */
	@Override
	public void update(Observable o, Object arg)
	{
		if(arg instanceof String)
		{
			addLogEintrag((String)arg);
		}
		else if(arg==null)
		{
			try
			{
				spielerMenu();
				// Fight dice are shown only when the attacker's dice exist and the defender has
				// rolled at least one die. In every other case the dice panel is cleared.
				if(risiko.getWuerfelAngreifer()!=null)
				{
					if(risiko.getWuerfelVerteidiger().size()>0) WuerfelPanel.kampfWuerfeln(risiko.getWuerfelAngreifer(), risiko.getWuerfelVerteidiger());
					else WuerfelPanel.reset();
				}
				else WuerfelPanel.reset();
			}
			catch (RemoteException e)
			{
				setFehlerEintrag(e);
			}
		}
	}
}
