/*
 * Runs the MIDlet inside a headless emulator and drives it through its CommandListener, checking
 * the screens it shows. The startPhone method boots the phone once per class and waits until the
 * current MIDlet is a main instance. Tests poll by screen title through screen(), because screens
 * change on the emulator's thread and not synchronously with commandAction. The exit checks rely
 * on the current MIDlet changing after Cancel or OK.
 */
package dorvorio;

import static org.junit.Assert.*;

import java.net.URL;
import java.net.URLClassLoader;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class mainTest {
	/**
	 * Polls the current Displayable up to 100 times, 100 ms apart, so a screen has about 10
	 * seconds to appear before an AssertionError.
	 */
	static Displayable screen(MIDlet m, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Displayable d = Display.getDisplay(m).getCurrent();
			if (d != null && title.equals(d.getTitle()))
				return d;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + title + " screen");
	}

	static String text(Form f, int i) {
		return ((StringItem) f.get(i)).getText();
	}

	static MIDlet midlet;

	@BeforeClass
	public static void startPhone() throws Exception {
		// The daemon flag keeps the emulator thread from holding the JVM open after the tests end,
		// since Headless.main does not return while the phone runs.
		Thread phone = new Thread() {
			public void run() {
				// The memory record store keeps runs independent of disk state.
				Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "dorvorio.main" });
			}
		};
		phone.setDaemon(true);
		phone.start();
		// Stops early once the bridge reports a main instance, giving up after about 10 seconds.
		for (int i = 0; i < 100 && !(midlet instanceof main); i++) {
			Thread.sleep(100);
			midlet = MIDletBridge.getCurrentMIDlet();
		}
	}

	@Test
	public void readsBackAndExits() throws Exception {
		MIDlet m = midlet;
		CommandListener app = (CommandListener) m;
		List list = (List) screen(m, "Devotionals");
		assertEquals(4, list.size());
		assertEquals("Morning Light", list.getString(0));
		assertEquals("Open Hands", list.getString(2));
		assertEquals("Copyright", list.getString(3));

		// Selecting row 1 and firing SELECT_COMMAND mimics the user choosing an entry.
		list.setSelectedIndex(1, true);
		app.commandAction(List.SELECT_COMMAND, list);
		Form devo = (Form) screen(m, "Devotion");
		assertEquals("Patient Waters", text(devo, 0));
		assertTrue(text(devo, 2).startsWith("A river shapes stone slowly"));

		app.commandAction(new Command("Back", Command.BACK, 1), devo);
		// Back must restore the same List instance, not a rebuilt one.
		assertSame(list, screen(m, "Devotionals"));

		app.commandAction(new Command("Cancel", Command.CANCEL, 2), list);
		// After Cancel the bridge no longer reports this MIDlet, which shows it exited.
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void errorScreenWithoutFeed() throws Exception {
		// Loads the MIDlet's own classes from a class path where /z.dat is absent.
		URL classes = main.class.getProtectionDomain().getCodeSource().getLocation();
		// Classes under dorvorio are defined by this loader itself rather than delegated to the
		// parent, so the fresh main sees getResource returning null.
		ClassLoader noFeed = new URLClassLoader(new URL[] { classes }, main.class.getClassLoader()) {
			protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith("dorvorio."))
					return super.loadClass(name, resolve);
				Class c = findLoadedClass(name);
				return c != null ? c : findClass(name);
			}

			public URL getResource(String name) {
				return null;
			}
		};
		// The instance is created directly, so its constructor alone must bring up the Error
		// screen.
		MIDlet m = (MIDlet) noFeed.loadClass("dorvorio.main").newInstance();
		Form error = (Form) screen(m, "Error");
		assertEquals("Could not parse devos\n", text(error, 0));
		// The second item ends with the exception type, here the NullPointerException caused by
		// the missing stream.
		assertTrue(text(error, 1).endsWith(", java.lang.NullPointerException"));

		((CommandListener) m).commandAction(new Command("OK", Command.OK, 1), error);
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
