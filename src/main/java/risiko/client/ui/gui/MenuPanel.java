package risiko.client.ui.gui;

import java.awt.CardLayout;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

/**
 * Holds one card per menu. The EventMgr shows the card for the current phase and fills its fields
 * through the static maps, which are keyed by card name.
 */
public class MenuPanel extends JPanel{
	private static final long serialVersionUID = -6029947452237140619L;
	
	protected static HashMap<String, JButton> starten = new HashMap<String, JButton>();
	protected static HashMap<String, JSpinner> anzahl = new HashMap<String, JSpinner>();
	protected static HashMap<String, JTextField> ursprung = new HashMap<String, JTextField>();
	protected static HashMap<String, JTextField> ziel = new HashMap<String, JTextField>();
	private Vector<JButton> knoepfe = new Vector<JButton>();
	
	protected MenuPanel(){
		super(new CardLayout());
		
		// The first card added is shown first, so the menu stays empty until the game starts.
		this.add(new JPanel(), "Leer");
		
		JPanel haupt = new JPanel();
		haupt.setBorder(BorderFactory.createTitledBorder("Hauptmenü"));
		haupt.add(knopf("Angreifen", "Angriffspanel"));
		haupt.add(knopf("Verschieben", "Transferpanel"));
		haupt.add(knopf("Speichern", "Speichern"));
		haupt.add(knopf("Zug beenden", "Beenden"));
		this.add(haupt, "Haupt");
		
		auswahlKarte("Angriff", "Angriff", "Angriffsland:", "Würfel:", "Angreifen");
		auswahlKarte("Transfer", "Verschieben", "Ursprungsland:", "Einheiten:", "Verschieben");
		
		JPanel verteidigung = new JPanel();
		verteidigung.setBorder(BorderFactory.createTitledBorder("Verteidigung"));
		ursprung.put("Verteidigung", new JTextField(16));
		ursprung.put("Angreifer", new JTextField(3));
		ziel.put("Verteidigung", new JTextField(16));
		anzahl.put("Verteidigung", new JSpinner(new SpinnerNumberModel(1, 1, 1, 1)));
		verteidigung.add(new JLabel("Angriffsland:"));
		verteidigung.add(ursprung.get("Verteidigung"));
		verteidigung.add(new JLabel("Angreifer:"));
		verteidigung.add(ursprung.get("Angreifer"));
		verteidigung.add(new JLabel("Verteidigungsland:"));
		verteidigung.add(ziel.get("Verteidigung"));
		verteidigung.add(new JLabel("Würfel:"));
		verteidigung.add(anzahl.get("Verteidigung"));
		verteidigung.add(knopf("Verteidigen", "Verteidigung"));
		this.add(verteidigung, "Verteidigung");
		
		JPanel verstaerkung = new JPanel();
		verstaerkung.setBorder(BorderFactory.createTitledBorder("Verstärkung"));
		ursprung.put("Verstaerkung", new JTextField(3));
		ziel.put("Verstaerkung", new JTextField(16));
		starten.put("Verstaerkung", knopf("Einheit setzen", "Verstaerkung"));
		verstaerkung.add(new JLabel("Verbleibende Einheiten:"));
		verstaerkung.add(ursprung.get("Verstaerkung"));
		verstaerkung.add(new JLabel("Zielland:"));
		verstaerkung.add(ziel.get("Verstaerkung"));
		verstaerkung.add(starten.get("Verstaerkung"));
		this.add(verstaerkung, "Verstaerkung");
		
		// The fields are filled by map clicks only.
		for(JTextField feld : ursprung.values()){
			feld.setEditable(false);
		}
		for(JTextField feld : ziel.values()){
			feld.setEditable(false);
		}
	}
	
	/**
	 * The card of an attack or a transfer: origin and target land, a count, a start button with
	 * the command <code>karte</code> and a button Abbrechen.
	 */
	private void auswahlKarte(String karte, String titel, String ursprungText, String anzahlText, String knopfText){
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createTitledBorder(titel));
		ursprung.put(karte, new JTextField(16));
		ziel.put(karte, new JTextField(16));
		anzahl.put(karte, new JSpinner(new SpinnerNumberModel(0, 0, 0, 1)));
		starten.put(karte, knopf(knopfText, karte));
		panel.add(new JLabel(ursprungText));
		panel.add(ursprung.get(karte));
		panel.add(new JLabel("Zielland:"));
		panel.add(ziel.get(karte));
		panel.add(new JLabel(anzahlText));
		panel.add(anzahl.get(karte));
		panel.add(starten.get(karte));
		panel.add(knopf("Abbrechen", "Abbrechen"));
		this.add(panel, karte);
	}
	
	/**
	 * A button with the given action command; addActionListener reaches every such button.
	 */
	private JButton knopf(String text, String befehl){
		JButton knopf = new JButton(text);
		knopf.setActionCommand(befehl);
		knoepfe.add(knopf);
		return knopf;
	}
	
	protected void addActionListener(ActionListener listener){
		for(JButton knopf : knoepfe){
			knopf.addActionListener(listener);
		}
	}
}
