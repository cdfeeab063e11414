/*
 * Loads two fixed image files. Only hintergrund.png is drawn; welt.png is never painted and is
 * only read pixel by pixel through getRGB.
 */
package risiko.client.ui.gui;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class Hintergrundbild extends JComponent{
	private static final long serialVersionUID = -819891242450001284L;
	
	private BufferedImage klickbild;
	private BufferedImage hintergrund;
	
	protected Hintergrundbild() throws IOException{
		klickbild = ImageIO.read(new File("images/welt.png"));
		hintergrund = ImageIO.read(new File("images/hintergrund.png"));
	}
	
	@Override
	public void paint(Graphics g){
		g.drawImage(hintergrund, 0, 0, this);
	}
	
	/**
	 * x and y must lie inside welt.png, otherwise BufferedImage.getRGB throws an out-of-bounds
	 * exception.
	 */
	protected int getRGB(int x, int y){
		return klickbild.getRGB(x, y);
	}
}
