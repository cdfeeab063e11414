/*
 * Groups the window, button and key listeners that Konsole registers; they share an input field
 * and a CUI, both set through the setters. The send button and Enter copy the typed text into
 * konsole.in, set konsole.weiter, clear the field and notify on the CUI object so a thread waiting
 * on it can resume. Closing the window or pressing Escape ends the process.
 */
package risiko.client.ui.cui;

import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Listeners {
	
	public FrameListener window=new FrameListener();
	public ButtonListener button=new ButtonListener();
	public KeyListener enter=new Keyboard();
	public TextField eingabe;
	public CUI konsole;
	
	public void setKonsole(CUI konsole){
		this.konsole = konsole;
	}
	
	public void setEingabe(TextField eingabe) {
		this.eingabe = eingabe;
	}
	
	public class FrameListener extends WindowAdapter {
		@Override
		public void windowClosing(WindowEvent e) {
			e.getWindow().dispose();
			System.exit(0);
		}
	}

	public class ButtonListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			konsole.in=eingabe.getText();
			konsole.weiter=true;
			eingabe.setText("");
			// notify must be called while holding the object's monitor, otherwise it throws
			// IllegalMonitorStateException.
			synchronized(konsole){
				konsole.notify();
			}
		}
	}
	
	public class Keyboard implements KeyListener{
		@Override
		public void keyReleased(KeyEvent e) {
		}
		@Override
		public void keyTyped(KeyEvent e) {
		}
		@Override
		public void keyPressed(KeyEvent e) {
			// Enter is ignored while weiter is still true, so in is not replaced before that flag
			// is cleared.
			if (e.getKeyCode()==KeyEvent.VK_ENTER&&!( konsole.weiter )){
				konsole.in=eingabe.getText();
				konsole.weiter=true;
				eingabe.setText("");
				synchronized (konsole){
					konsole.notify();
				}
			}
			if (e.getKeyCode()==KeyEvent.VK_ESCAPE){
				System.exit(0);
			}
		}
		
	}
}
