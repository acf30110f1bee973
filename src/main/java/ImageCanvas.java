import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

/**
 * ImageCanvas paints one picture at its own size, and hands its mouse events to the EZWebCon window
 */
public class ImageCanvas
	extends Canvas {

	private Image image;

public ImageCanvas (Image image) {
	this.image = image;
	// Mouse events reach processMouseEvent only because they are enabled here, as the canvas adds
	// no mouse listener.
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
}

public Dimension getPreferredSize () {
	return new Dimension(image.getWidth(this), image.getHeight(this));
}

public void paint (Graphics g) {
	g.drawImage(image, 0, 0, this);
}

protected void processMouseEvent (MouseEvent evt) {
	((EZWebCon) getParent()).processEvent(evt);
}

}
