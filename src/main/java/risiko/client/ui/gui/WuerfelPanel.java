/*
 * Shows the dice of the last fight as two rows of numbers, one for the attacker and one for the
 * defender. The labels are static, so the static methods set them without a reference to the
 * panel.
 */
package risiko.client.ui.gui;

import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the dice of the last fight.
 */
public class WuerfelPanel extends JPanel{
	private static final long serialVersionUID = -3391508820651934771L;
	
	private static JLabel angreifer = new JLabel();
	private static JLabel verteidiger = new JLabel();
	
	protected WuerfelPanel(){
		super(new FlowLayout(FlowLayout.LEFT));
		this.setBorder(BorderFactory.createTitledBorder("Würfel"));
		this.add(new JLabel("Angreifer:"));
		this.add(angreifer);
		this.add(new JLabel("Verteidiger:"));
		this.add(verteidiger);
	}
	
	/**
	 * Each die value is followed by two spaces, so dice 6 and 3 make the attacker label read "6  3
	 * ".
	 */
	protected static void kampfWuerfeln(Vector<Integer> wuerfelAngreifer, Vector<Integer> wuerfelVerteidiger){
		String text = "";
		for(int wuerfel : wuerfelAngreifer){
			text += wuerfel + "  ";
		}
		angreifer.setText(text);
		text = "";
		for(int wuerfel : wuerfelVerteidiger){
			text += wuerfel + "  ";
		}
		verteidiger.setText(text);
	}
	
	protected static void reset(){
		angreifer.setText("");
		verteidiger.setText("");
	}
}
