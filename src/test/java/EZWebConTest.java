/*
 * Drives EZWebCon through real AWT windows. The start test runs main on its own thread, finds the
 * splash by title with showing, and clicks it with click. The other tests call findPatch and
 * installPatch directly after setting java.class.path or java.vendor, and the About test goes
 * through the Tablet menu item, which reaches EZWebCon by reflection. These system properties are
 * shared by the whole JVM, so each test restores them in a finally block.
 */
import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javaman.tablet.Tablet;
import javax.imageio.ImageIO;

import org.junit.Test;

public class EZWebConTest {

	/** The showing window with this title, or null once none shows within two seconds. */
	static Frame showing(String title) throws Exception {
		// Forty tries with a 50 ms sleep between them give the two-second limit.
		for (int i = 0; i < 40; ++i) {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && title.equals(f.getTitle()))
					return f;
			}
			Thread.sleep(50);
		}
		return null;
	}

	/** Clicks a component, on the event thread as a user's click comes, once the user has seen it. */
	static void click(Component c) throws Exception {
		Thread.sleep(300);
		// invokeAndWait returns only after the click has been handled, so the caller's assertions
		// see its effects.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(
			new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false)));
	}

	static File write(File f, String s) throws Exception {
		FileOutputStream out = new FileOutputStream(f);
		out.write(s.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void startShowsSplashInstallsPatchAndRunsTablet() throws Exception {
		File dir = Files.createTempDirectory("ezwebcon").toFile();
		File jar = write(new File(dir, "patch.jar"), "old");
		File patch = write(new File(dir, "patch.new"), "new patch");
		String cp = System.getProperty("java.class.path");
		// Appending the temporary patch.jar lets EZWebCon find it on the class path; the original
		// path is restored at the end of the test.
		System.setProperty("java.class.path", cp + File.pathSeparator + jar.getPath());
		long start = System.currentTimeMillis();
		Thread main = new Thread(() -> EZWebCon.main(new String[0]));
		main.start();
		try {
			Frame splash = showing("Loading EZWebCon...");
			assertNotNull(splash);
			click(splash.getComponent(0));
			// The join is capped at 5000 ms so a main that never returns fails the timing check
			// instead of hanging the test.
			main.join(5000);
			assertTrue(System.currentTimeMillis() - start < 4000);
			assertFalse(splash.isShowing());
			assertNotNull(showing("EZWebCon"));
			// The jar must now hold the patch.new bytes, and patch.new must be gone.
			assertEquals("new patch", new String(Files.readAllBytes(jar.toPath()), "UTF-8"));
			assertFalse(patch.exists());
		}
		finally {
			System.setProperty("java.class.path", cp);
		}
	}

	@Test
	public void findPatchTakesPatchJarFromTheClassPath() {
		String cp = System.getProperty("java.class.path");
		String ps = File.pathSeparator;
		try {
			System.setProperty("java.class.path", "a.jar" + ps + "lib/patch.jar" + ps + "b.jar");
			// The entry is returned exactly as written, without the path being resolved.
			assertEquals("lib/patch.jar", EZWebCon.findPatch());
			System.setProperty("java.class.path", "lib/PATCH.JAR" + ps + "b.jar");
			// An upper-case name still matches, so the name check ignores case.
			assertEquals("lib/PATCH.JAR", EZWebCon.findPatch());
			System.setProperty("java.class.path", "a.jar" + ps + "b.jar");
			assertNull(EZWebCon.findPatch());
		}
		finally {
			System.setProperty("java.class.path", cp);
		}
	}

	@Test
	public void installPatchLeavesPatchJarWithoutNewOrOnApple() throws Exception {
		File dir = Files.createTempDirectory("ezwebcon").toFile();
		File jar = write(new File(dir, "patch.jar"), "old");
		// With no patch.new next to the jar, the jar keeps its "old" contents, and a null path
		// must not throw.
		EZWebCon.installPatch(jar.getPath());
		assertEquals("old", new String(Files.readAllBytes(jar.toPath()), "UTF-8"));
		EZWebCon.installPatch(null);

		File patch = write(new File(dir, "patch.new"), "new");
		String vendor = System.getProperty("java.vendor");
		// With the vendor set to Apple, nothing is installed: the jar stays "old" and patch.new is
		// left in place.
		System.setProperty("java.vendor", "Apple Inc.");
		try {
			EZWebCon.installPatch(jar.getPath());
		}
		finally {
			System.setProperty("java.vendor", vendor);
		}
		assertEquals("old", new String(Files.readAllBytes(jar.toPath()), "UTF-8"));
		assertTrue(patch.exists());
	}

	@Test
	public void helpAboutOpensOneAboutWindowUntilClickedOrClosed() throws Exception {
		MenuItem item = new Tablet().getMenuBar().getMenu(0).getItem(0);
		assertEquals("About EZWebCon", item.getLabel());
		Runnable pick = () -> item.dispatchEvent(
			new ActionEvent(item, ActionEvent.ACTION_PERFORMED, item.getLabel()));
		EventQueue.invokeAndWait(pick);
		Frame about = showing("About EZWebCon");
		assertNotNull(about);
		BufferedImage picture = ImageIO.read(EZWebCon.class.getResource("SplashImage.gif"));
		// The first component of the About window must take the splash picture's own width and
		// height.
		assertEquals(picture.getWidth(), about.getComponent(0).getWidth());
		assertEquals(picture.getHeight(), about.getComponent(0).getHeight());

		// Picking the item again while the window is showing must not open a second one.
		EventQueue.invokeAndWait(pick);
		assertEquals(1, Arrays.stream(Frame.getFrames())
			.filter(f -> f.isShowing() && "About EZWebCon".equals(f.getTitle())).count());
		click(about.getComponent(0));
		assertFalse(about.isShowing());

		EventQueue.invokeAndWait(pick);
		Frame again = showing("About EZWebCon");
		assertNotNull(again);
		EventQueue.invokeAndWait(() -> again.dispatchEvent(new WindowEvent(again, WindowEvent.WINDOW_CLOSING)));
		assertFalse(again.isShowing());
	}
}
