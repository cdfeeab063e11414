/*
 * Builds an AWT window with an output text area, an input line and a send button that starts
 * disabled, then asks for the server IP address before showing the frame. The output area, button
 * and IP go to a CUI object, which is started once Listeners holds both the input field and that
 * CUI. The main method polls the CUI's isAlive until it returns false, then disposes the frame and
 * ends the process.
 */
package risiko.client.ui.cui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.TextField;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class Konsole extends Frame{

	private static final long serialVersionUID = 269315450107111949L;
	
	public CUI konsole;
	private Listeners listeners=new Listeners();
	private TextField eingabe;
	private TextArea ausgabe;
	private Button senden;

	public static void main(String[] args) {
		Konsole myFrame=new Konsole("Konsolen-Risiko");
		while(myFrame.konsole.isAlive()){}
		myFrame.dispose();
		System.exit(0);
	}
	
	public Konsole(String titel){
		super(titel);
		String ip=initialisiere();
		// initialisiere must run first because it creates ausgabe, senden and eingabe, which are
		// handed on here and to the listeners.
		konsole=new CUI(ausgabe, senden,ip);
		listeners.setEingabe(eingabe);
		listeners.setKonsole(konsole);
		konsole.start();
	}

	private String initialisiere(){
		setLocation(100,100);
		setSize(800,600);
		setResizable(false);
		addWindowListener(listeners.window);
		addKeyListener(listeners.enter);
		
		setLayout(new BorderLayout());
		setIconImage(new ImageIcon("images/risiko.png").getImage());

		Container center = new Container();
		center.setSize(800, 520);
		add(center, BorderLayout.CENTER);
		
		Container leiste = new Container();
		leiste.setLayout(new FlowLayout());
		leiste.setSize(800, 80);
		add(leiste, BorderLayout.SOUTH);
		
		ausgabe = new TextArea("", 0,0,TextArea.SCROLLBARS_NONE);
		ausgabe.setFocusable(false);
		ausgabe.setSize(800, 520);
		ausgabe.setFont(new Font("Courier",Font.PLAIN,14));

		center.add(ausgabe);
		
		eingabe = new TextField();
		eingabe.setColumns(100);
		eingabe.addKeyListener(listeners.enter);
		
		leiste.add(eingabe);
		
		senden=new Button("Senden");
		senden.addActionListener(listeners.button);
		senden.addKeyListener(listeners.enter);
		// The CUI receives this button, so enabling it is left to that object.
		senden.setEnabled(false);
		
		leiste.add(senden);
		
		String ip ="";
		// Repeats the dialog until the text is non-empty; Cancel returns null, which becomes "" so
		// the user is asked again.
		while(ip.equals("")){
			ip = (String)JOptionPane.showInputDialog(
				    this,
				    "IP-Adresse des Servers:",
				    "IP-Adresse des Servers:",
				    JOptionPane.QUESTION_MESSAGE,null,null,"");
			if(ip == null)
				ip = "";
		}
		// The frame appears only after an address has been entered.
		setVisible(true);
		return ip;
	}
	
}
