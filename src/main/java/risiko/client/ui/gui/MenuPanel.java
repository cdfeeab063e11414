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
		JButton angreifen = new JButton("Angreifen");
		angreifen.setActionCommand("Angriffspanel");
		JButton verschieben = new JButton("Verschieben");
		verschieben.setActionCommand("Transferpanel");
		JButton speichern = new JButton("Speichern");
		speichern.setActionCommand("Speichern");
		JButton beenden = new JButton("Zug beenden");
		beenden.setActionCommand("Beenden");
		haupt.add(angreifen);
		haupt.add(verschieben);
		haupt.add(speichern);
		haupt.add(beenden);
		knoepfe.add(angreifen);
		knoepfe.add(verschieben);
		knoepfe.add(speichern);
		knoepfe.add(beenden);
		this.add(haupt, "Haupt");
		
		JPanel angriff = new JPanel();
		angriff.setBorder(BorderFactory.createTitledBorder("Angriff"));
		ursprung.put("Angriff", new JTextField(16));
		ziel.put("Angriff", new JTextField(16));
		anzahl.put("Angriff", new JSpinner(new SpinnerNumberModel(1, 1, 1, 1)));
		starten.put("Angriff", new JButton("Angreifen"));
		starten.get("Angriff").setActionCommand("Angriff");
		JButton abbrechenAngriff = new JButton("Abbrechen");
		abbrechenAngriff.setActionCommand("Abbrechen");
		angriff.add(new JLabel("Angriffsland:"));
		angriff.add(ursprung.get("Angriff"));
		angriff.add(new JLabel("Zielland:"));
		angriff.add(ziel.get("Angriff"));
		angriff.add(new JLabel("Würfel:"));
		angriff.add(anzahl.get("Angriff"));
		angriff.add(starten.get("Angriff"));
		angriff.add(abbrechenAngriff);
		knoepfe.add(starten.get("Angriff"));
		knoepfe.add(abbrechenAngriff);
		this.add(angriff, "Angriff");
		
		JPanel transfer = new JPanel();
		transfer.setBorder(BorderFactory.createTitledBorder("Verschieben"));
		ursprung.put("Transfer", new JTextField(16));
		ziel.put("Transfer", new JTextField(16));
		anzahl.put("Transfer", new JSpinner(new SpinnerNumberModel(0, 0, 0, 1)));
		starten.put("Transfer", new JButton("Verschieben"));
		starten.get("Transfer").setActionCommand("Transfer");
		JButton abbrechenTransfer = new JButton("Abbrechen");
		abbrechenTransfer.setActionCommand("Abbrechen");
		transfer.add(new JLabel("Ursprungsland:"));
		transfer.add(ursprung.get("Transfer"));
		transfer.add(new JLabel("Zielland:"));
		transfer.add(ziel.get("Transfer"));
		transfer.add(new JLabel("Einheiten:"));
		transfer.add(anzahl.get("Transfer"));
		transfer.add(starten.get("Transfer"));
		transfer.add(abbrechenTransfer);
		knoepfe.add(starten.get("Transfer"));
		knoepfe.add(abbrechenTransfer);
		this.add(transfer, "Transfer");
		
		JPanel verteidigung = new JPanel();
		verteidigung.setBorder(BorderFactory.createTitledBorder("Verteidigung"));
		ursprung.put("Verteidigung", new JTextField(16));
		ursprung.put("Angreifer", new JTextField(3));
		ziel.put("Verteidigung", new JTextField(16));
		anzahl.put("Verteidigung", new JSpinner(new SpinnerNumberModel(1, 1, 1, 1)));
		JButton verteidigen = new JButton("Verteidigen");
		verteidigen.setActionCommand("Verteidigung");
		verteidigung.add(new JLabel("Angriffsland:"));
		verteidigung.add(ursprung.get("Verteidigung"));
		verteidigung.add(new JLabel("Angreifer:"));
		verteidigung.add(ursprung.get("Angreifer"));
		verteidigung.add(new JLabel("Verteidigungsland:"));
		verteidigung.add(ziel.get("Verteidigung"));
		verteidigung.add(new JLabel("Würfel:"));
		verteidigung.add(anzahl.get("Verteidigung"));
		verteidigung.add(verteidigen);
		knoepfe.add(verteidigen);
		this.add(verteidigung, "Verteidigung");
		
		JPanel verstaerkung = new JPanel();
		verstaerkung.setBorder(BorderFactory.createTitledBorder("Verstärkung"));
		ursprung.put("Verstaerkung", new JTextField(3));
		ziel.put("Verstaerkung", new JTextField(16));
		starten.put("Verstaerkung", new JButton("Einheit setzen"));
		starten.get("Verstaerkung").setActionCommand("Verstaerkung");
		verstaerkung.add(new JLabel("Verbleibende Einheiten:"));
		verstaerkung.add(ursprung.get("Verstaerkung"));
		verstaerkung.add(new JLabel("Zielland:"));
		verstaerkung.add(ziel.get("Verstaerkung"));
		verstaerkung.add(starten.get("Verstaerkung"));
		knoepfe.add(starten.get("Verstaerkung"));
		this.add(verstaerkung, "Verstaerkung");
		
		// The fields are filled by map clicks only.
		for(JTextField feld : ursprung.values()){
			feld.setEditable(false);
		}
		for(JTextField feld : ziel.values()){
			feld.setEditable(false);
		}
	}
	
	protected void addActionListener(ActionListener listener){
		for(JButton knopf : knoepfe){
			knopf.addActionListener(listener);
		}
	}
}
