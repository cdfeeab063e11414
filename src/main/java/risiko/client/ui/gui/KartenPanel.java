/*
 * Frames the card list in a titled, scrollable border. The list itself is one static text area, so
 * Fenster and its mouse listener reach it through the class without holding the panel.
 */
package risiko.client.ui.gui;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Lists the player's cards. A click on the list offers a card trade.
 */
public class KartenPanel extends JPanel{
	private static final long serialVersionUID = 5120957263017745836L;
	
	protected static JTextArea karten = new JTextArea(5, 36);
	
	protected KartenPanel(){
		super(new BorderLayout());
		this.setBorder(BorderFactory.createTitledBorder("Karten (Klicken zum Eintauschen)"));
		karten.setEditable(false);
		karten.setFont(new Font("Monospaced", Font.PLAIN, 12));
		// The vertical bar always shows, so the list keeps its full 36-column width as it grows.
		this.add(new JScrollPane(karten, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER), BorderLayout.CENTER);
	}
}
