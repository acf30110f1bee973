package javaman.tablet;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.WindowEvent;

/**
 * Tablet is the main window of EZWebCon; EZWebCon creates it while its splash is up, then runs main
 */
public class Tablet
	extends Frame {

	private static Tablet instance = null;

public Tablet () {
	super("EZWebCon");
	instance = this;
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	setSize(600, 400);
}

public static void main (String args[]) {
	if (instance == null) {
		new Tablet();
	}
	instance.setVisible(true);
}

public void processEvent (AWTEvent evt) {
	// Closing the main window ends the program.
	if (evt.getID() == WindowEvent.WINDOW_CLOSING) {
		System.exit(0);
	}
	else {
		super.processEvent(evt);
	}
}

}
