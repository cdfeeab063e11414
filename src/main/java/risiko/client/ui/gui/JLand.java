/*
 * Shows one country as a label whose picture file is chosen from the country number, its owner's
 * number and 0 for normal or 1 for highlighted. For example, country 5 owned by player 2 loads
 * images/LAND_5_2_0.png. Both calls ask the remote Land again, so a change of owner shows up on
 * the next call.
 */
package risiko.client.ui.gui;

import java.rmi.RemoteException;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import risiko.common.interfaces.Land;

public class JLand extends JLabel{
	private static final long serialVersionUID = 7012667332607859005L;
	private Land land;
	private ImageIcon bild;
	
	protected JLand(Land land) throws RemoteException{
		this.land = land;
		// Each label spans the full 1024 by 559 map from the origin, so the country pictures lie
		// as layers over the whole map.
		this.setBounds(0, 0, 1024, 559);
		aktualisiere();
	}
	
	protected void aktualisiere() throws RemoteException{
		int farbe = land.getBesitzer().getNummer();
		bild = new ImageIcon("images/LAND_"+land.getNummer()+"_"+farbe+"_0.png");
		this.setIcon(bild);
	}
	
	protected void highlighte() throws RemoteException{
		int farbe = land.getBesitzer().getNummer();
		bild = new ImageIcon("images/LAND_"+land.getNummer()+"_"+farbe+"_1.png");
		this.setIcon(bild);
	}
}
