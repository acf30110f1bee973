import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import javaman.tablet.Tablet;

/**
 * EZWebCon creates the "About EZWebCon" dialog and loads Tablet
 */
public class EZWebCon
	extends Frame {


	private boolean mouseDown = false;
	private static EZWebCon aboutWin = null;
	/**
	 * Shared by every window so the splash bytes are read from the resource only once per run.
	 */
	private static Image image = null ; // keeps from loading multiple times
	private boolean aboutMode = true;

public EZWebCon (boolean aboutMode, String dir) {
	super(aboutMode ? "About EZWebCon" : "Loading EZWebCon...");

	this.aboutMode = aboutMode;

	// load and display the image
	if (image == null) {
		try {
			InputStream in = ImageCanvas.class.getResourceAsStream("SplashImage.gif");
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte []buff = new byte [1024];
			int count;
			while ((count = in.read(buff)) != -1)
				data.write(buff, 0, count);
			image = Toolkit.getDefaultToolkit().createImage(data.toByteArray());
			in.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Waiting for the image to finish loading lets pack() size the frame to the picture rather
	// than to an empty canvas.
	MediaTracker tracker = new MediaTracker(this);
	tracker.addImage(image, 1);
	try {
		tracker.waitForAll();
	}
	catch (InterruptedException e) {}
	add("Center", new ImageCanvas(image));

    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    pack();

    // center window on the screen
    Dimension d  = getToolkit().getScreenSize();
    Dimension wd = getSize();
    setLocation((d.width  - wd.width) /2,
				(d.height - wd.height)/2);


	setVisible(true);
	// The patch is swapped in only in loading mode, after the splash is shown and before main
	// loads the application classes.
	if(!aboutMode) {
		EZWebCon.installPatch(EZWebCon.findPatch());
	}
}

private static final long MIN_ABOUT_DIALOG_TIME = 5000L;

public static void about(String imagepath) {
	if (aboutWin != null) {
		aboutWin.toFront();
	}
	else {
		aboutWin = new EZWebCon(true, imagepath);
	}
}

public void close () {
	// While main is still holding the splash open, a close request only clears the flag. That ends
	// main's wait loop, and main then calls close() again to dispose the window.
	if (aboutMode || !isWaiting()) {
		aboutWin = null;
		setVisible(false);
		dispose();
	}
	else {
		setWaiting(false);
	}
}
//Finds the class path to "patch.jar"
	//that path will also contain patch.new if there is an update
	public static String findPatch(){
		try{
			String cp = System.getProperty("java.class.path");
			char pss = File.pathSeparatorChar;
			int x = 0, y = 0;
			// If there is no separator before the match, lastIndexOf gives -1 and ++x gives 0.
			// Example: "a.jar:lib/patch.jar:b.jar" yields "lib/patch.jar".
			int i = cp.toUpperCase().indexOf("PATCH.JAR");
			if (i >= 0){
				x = cp.lastIndexOf(pss,i);
				i = ++x;
				y = cp.indexOf(pss,i);
				if (y < 0)
					y = cp.length();
				return cp.substring(x,y);
			}
		}
		catch(Exception excp){
			excp.printStackTrace();
		}
		return null;
	}

	//Checks for patch.new and if it's there it overwrites patch.jar with it
	static void installPatch(String cp){
		if(cp==null)
			return;
		try{
			int x=0;
			x = cp.lastIndexOf('.');
			if(x < 0){
				x = cp.length();
			}

			// Example: "lib/patch.jar" becomes "lib/patch.new"; a path with no dot just gets
			// ".new" appended.
			String newPath = cp.substring(0,x)+".new";
			File newFile = new File(newPath);
			File classFile = new File(cp);
			if(newFile.exists()){
				//overwrite the patch.jar with patch.new
				classFile.exists();
				//now I check to see if this is mac
				String vendor = System.getProperty("java.vendor").toUpperCase();
				int index = 0;
				index = vendor.indexOf("APPLE");
				// On an Apple VM nothing is copied, so patch.new stays in place.
				if (index >= 0)
					return;
				else{
					byte[] buff = new byte[1024];
					int count=0;
					// Opening this stream truncates patch.jar before any bytes are copied into it.
					FileOutputStream ofile = new FileOutputStream(classFile);
					FileInputStream ifile = new FileInputStream(newFile);
					while((count = ifile.read(buff))!=-1)
						ofile.write(buff,0,count);
					ifile.close();
					ofile.close();
					//Now that I've replaced the patch, I get rid of patch.new
					newFile.delete();
					return;
				}
			}
			return;
		}
		catch(Exception exc){
			exc.printStackTrace();
			return;
		}
	}


/**
 * Accessed from both the main thread and the AWT event thread, so the accessors are synchronized.
 */
private static synchronized boolean isWaiting() {
	return EZWebCon.waiting;
}

private static synchronized void setWaiting(boolean waiting) {
	EZWebCon.waiting = waiting;
}

private static boolean waiting = false;

public static void main (String args[]) {
	String path = null;
	for (int i = 0; i < args.length; ++i) {
		if (!args[i].startsWith("-")) {
			path = args[i];
		}
	}
	EZWebCon win = new EZWebCon(false, path);
	long t1 = System.currentTimeMillis();
	String prefix = "javaman.";
	try {
		// preload classes
		Class.forName(prefix + "javaman.ScriptPanel");
		Class.forName(prefix + "javaman.ScriptWindow");
		Class.forName(prefix + "javaman.Page");
		Class.forName(prefix + "javaman.ScriptPage1");
		Class.forName(prefix + "javaman.TypeSpec");
		Class.forName(prefix + "tablet.ServerSelectDone");
		Class.forName(prefix + "tablet.ServerSelectDialog");
		Class tablet = Class.forName(prefix + "tablet.Tablet");
		// Timing starts after the splash is visible, so class loading counts toward the minimum
		// display time.
		tablet.newInstance(); // create instance early
		long t = System.currentTimeMillis() - t1;
		if (t < MIN_ABOUT_DIALOG_TIME) {
			// Wait until dialog has been run a long enough time
			// Note: User can close it after this earlier if they want.
			setWaiting(true);
			// The loop polls every 100 ms and ends either after MIN_ABOUT_DIALOG_TIME or when
			// close() clears the flag.
			while (isWaiting()) {
				t = System.currentTimeMillis() - t1;
				if (t < MIN_ABOUT_DIALOG_TIME) {
					Thread.sleep(100);
				}
				else {
					setWaiting(false);
				}
			}
		}

		// Close the About Dialog, and run the specified application
		win.close();
		Tablet.main(args);
	}
	catch (Exception e) {
		e.printStackTrace();
		win.close();
		// Any failure during loading closes the splash and ends the process with status -1.
		System.exit(-1);
	}
}

public void processEvent (AWTEvent evt) {
	if (evt.getID() == MouseEvent.MOUSE_CLICKED || evt.getID() == WindowEvent.WINDOW_CLOSING) {
		close();
	}
	else {
		super.processEvent(evt);
	}
}

}
