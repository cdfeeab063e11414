package risiko.client.ui.gui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.io.IOException;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultCaret;

/**
 * The window of one player: the map with the menu and the dice below it, the text areas on the
 * right.
 */
public class Fenster extends JFrame{
	private static final long serialVersionUID = -4482193012764457139L;
	
	protected static JFrame frame;
	protected HashMap<String, JComponent> wichtigeKomponenten = new HashMap<String, JComponent>();
	
	public static void main(String[] args) throws IOException{
		new Fenster("Risiko");
	}
	
	protected Fenster(String titel) throws IOException{
		super(titel);
		frame = this;
		Hintergrundbild karte = new Hintergrundbild();
		String ip = initialisiere(karte);
		// The EventMgr runs the whole start dialog and waits for the other players in its
		// constructor. It is therefore built on the main thread, so the event dispatch thread
		// stays free to paint the window while RMI threads deliver the notifications.
		EventMgr ereignisse = new EventMgr(this, ip);
		((MenuPanel)wichtigeKomponenten.get("MenuPanel")).addActionListener(ereignisse);
		karte.addMouseListener(ereignisse);
		KartenPanel.karten.addMouseListener(ereignisse);
	}
	
	private String initialisiere(Hintergrundbild karte){
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		setIconImage(new ImageIcon("images/risiko.png").getImage());
		setLayout(new BorderLayout());
		
		JPanel links = new JPanel(new BorderLayout());
		links.add(new WeltPanel(karte), BorderLayout.NORTH);
		MenuPanel menu = new MenuPanel();
		wichtigeKomponenten.put("MenuPanel", menu);
		links.add(menu, BorderLayout.CENTER);
		links.add(new WuerfelPanel(), BorderLayout.SOUTH);
		add(links, BorderLayout.CENTER);
		
		JPanel rechts = new JPanel();
		rechts.setLayout(new BoxLayout(rechts, BoxLayout.Y_AXIS));
		String[] namen = {"Historie", "Information", "Fehler", "Mission"};
		int[] zeilen = {14, 8, 6, 4};
		for(int i=0; i<namen.length; i++){
			// EventMgr wraps the text to the column count, so every area needs one and a
			// monospaced font, in which the separator rows fill the width.
			JTextArea feld = new JTextArea(zeilen[i], 36);
			feld.setEditable(false);
			feld.setFont(new Font("Monospaced", Font.PLAIN, 12));
			// Text is appended from RMI threads as well, so the caret has to follow always or
			// the newest lines stay out of view.
			((DefaultCaret)feld.getCaret()).setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
			wichtigeKomponenten.put(namen[i], feld);
			// The vertical bar is always shown, so the area keeps its full column width once the
			// text grows.
			JScrollPane rahmen = new JScrollPane(feld, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			rahmen.setBorder(BorderFactory.createTitledBorder(namen[i]));
			rechts.add(rahmen);
		}
		rechts.add(new KartenPanel());
		wichtigeKomponenten.put("Karten", KartenPanel.karten);
		add(rechts, BorderLayout.EAST);
		pack();
		
		String ip ="";
		// Asks until a non-empty address is entered. Cancel returns null, which becomes "" and
		// asks again. The window only appears afterwards.
		while(ip.equals("")){
			ip = (String)JOptionPane.showInputDialog(
					this,
					"IP-Adresse des Servers:",
					"IP-Adresse des Servers:",
					JOptionPane.QUESTION_MESSAGE,null,null,"");
			if(ip == null)
				ip = "";
		}
		setVisible(true);
		return ip;
	}
}
