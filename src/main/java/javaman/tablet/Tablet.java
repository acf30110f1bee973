package javaman.tablet;

import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

/**
 * Tablet is the main window of EZWebCon; EZWebCon creates it while its splash is up, then runs main
 */
public class Tablet
	extends Frame
	implements ActionListener {

	private static Tablet instance = null;
	/**
	 * The path argument the program was started with, handed to the About window.
	 */
	private static String dir = null;

public Tablet () {
	super("EZWebCon");
	instance = this;
	// This lets processEvent receive WINDOW_CLOSING, since no window listener is added.
	enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	setSize(600, 400);

	MenuBar bar = new MenuBar();
	Menu help = new Menu("Help");
	MenuItem about = new MenuItem("About EZWebCon");
	about.addActionListener(this);
	help.add(about);
	bar.add(help);
	setMenuBar(bar);
}

public void actionPerformed (ActionEvent evt) {
	// EZWebCon is in the default package, which code in a package can only reach by name.
	try {
		// Because about is static, the target is null. A missing class or method is only printed,
		// and the window stays open.
		Class.forName("EZWebCon").getMethod("about", new Class[] {String.class})
			.invoke(null, new Object[] {dir});
	}
	catch (Exception e) {
		e.printStackTrace();
	}
}

public static void main (String args[]) {
	// The path is the last argument that is not an option, as EZWebCon.main picks it.
	for (int i = 0; i < args.length; ++i) {
		if (!args[i].startsWith("-")) {
			dir = args[i];
		}
	}
	if (instance == null) {
		new Tablet();
	}
	// The constructor sets instance, so a Tablet built before main is reused rather than opened a
	// second time.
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
