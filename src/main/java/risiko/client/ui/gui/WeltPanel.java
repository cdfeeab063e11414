package risiko.client.ui.gui;

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JLayeredPane;

import risiko.common.interfaces.Land;

/**
 * The map: the Hintergrundbild at the bottom and one JLand per land above it.
 */
public class WeltPanel extends JLayeredPane{
	private static final long serialVersionUID = 2745301186274409528L;
	
	private static WeltPanel welt;
	private static Vector<Land> laender;
	private static Vector<JLand> jLaender = new Vector<JLand>();
	
	protected WeltPanel(Hintergrundbild karte){
		welt = this;
		this.setPreferredSize(new Dimension(1024, 559));
		// The background and every land label cover the same 1024x559 area. The labels have no
		// mouse listener, so a click passes through them to the background.
		karte.setBounds(0, 0, 1024, 559);
		this.add(karte, JLayeredPane.DEFAULT_LAYER);
	}
	
	protected static void setLaender(Vector<Land> l){
		laender = l;
	}
	
	protected static void zeichneLaender() throws RemoteException{
		for(Land l : laender){
			JLand jLand = new JLand(l);
			jLaender.add(jLand);
			welt.add(jLand, JLayeredPane.PALETTE_LAYER);
		}
		welt.repaint();
	}
	
	protected static void aktualisiere() throws RemoteException{
		for(JLand jLand : jLaender){
			jLand.aktualisiere();
		}
	}
	
	protected static void highlighte(Land land) throws RemoteException{
		// The labels were added in the order of getAllLaender(), where a land's position is its
		// number.
		jLaender.elementAt(land.getNummer()).highlighte();
	}
	
	protected static void highlighteVoll(Land land) throws RemoteException{
		aktualisiere();
		highlighte(land);
	}
}
