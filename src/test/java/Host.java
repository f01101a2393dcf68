import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game in MicroEmulator's headless host, as the phone does, and presses its keys.
 */
final class Host {
	/**
	 * Key codes as the emulator's device sends them. Digit keys are pressed by their character
	 * code, such as '2'.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -6, OK = -7;
	/**
	 * Data record of a player who has not played yet.
	 */
	static final String NEW_PLAYER = "1000000000000000000000";

	static QuizCanvas canvas;

	interface Condition {
		boolean holds();
	}

	// Starts the MIDlet with an empty store in memory
	static QuizCanvas start() {
		// The system class loader lets the test read the same static fields that the running
		// MIDlet uses, such as QuizCanvas.tecla.
		Headless.main(new String[] {"--usesystemclassloader", "--device", "org/microemu/device/large/device.xml", "Sextrainer"});
		waitFor(new Condition() {
			public boolean holds() {
				// gameCanvas is set after the MIDlet becomes current, so both are checked.
				return MIDletBridge.getCurrentMIDlet() instanceof Sextrainer && ((Sextrainer) MIDletBridge.getCurrentMIDlet()).gameCanvas != null;
			}
		}, "the MIDlet");
		canvas = ((Sextrainer) MIDletBridge.getCurrentMIDlet()).gameCanvas;
		return canvas;
	}

	static void waitFor(Condition condition, String what) {
		// Each wait gets 20 seconds. The message gives the state reached, or -1 before there is a
		// canvas.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what + " in state " + (canvas == null ? -1 : canvas.estado));
			}
			sleep(10);
		}
	}

	static void waitState(final int state) {
		waitFor(new Condition() {
			public boolean holds() {
				return canvas.estado == state;
			}
		}, "state " + state);
	}

	// The game has handed the host back to its launcher
	static void waitLeft() {
		waitFor(new Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof Sextrainer);
			}
		}, "the game to leave");
	}

	// Presses a key and holds it until the game has taken it; the host hands it on in its own thread
	static void press(int code) {
		// With the two 120 ms gaps a press takes at least 240 ms, well under the 1600 ms pause
		// that starts a new multi-tap letter.
		sleep(120);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
		long end = System.currentTimeMillis() + 500;
		// Up to 500 ms for the game to take the key into tecla. If it never does, the press still
		// goes on.
		while (QuizCanvas.tecla != code && System.currentTimeMillis() < end) {
			Thread.yield();
		}
		end = System.currentTimeMillis() + 5000;
		// Then up to 5 seconds for the game to consume the key, which shows as tecla changing.
		while (QuizCanvas.tecla == code && System.currentTimeMillis() < end) {
			sleep(5);
		}
		sleep(120);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(code);
	}

	// Moves down to a menu entry and opens it
	static void choose(int entry) {
		// At most 20 presses. If the entry is never reached, FIRE opens whatever is selected.
		for (int i = 0; QuizCanvas.selection != entry && i < 20; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	/**
	 * The name record and then the data record, so each player takes two ids in that order.
	 */
	static void addPlayer(String name, String data) {
		RecordStorage records = new RecordStorage();
		records.addRecord(name);
		records.addRecord(data);
	}

	// The store's records by id, from 1 on: null for an id that was deleted
	static String[] records() {
		try {
			RecordStore store = RecordStore.openRecordStore("datos", true);
			// Ids from 1 to getNextRecordID - 1 have been handed out. A deleted one stays null in
			// the array.
			String[] ret = new String[store.getNextRecordID() - 1];
			for (int id = 1; id <= ret.length; id++) {
				try {
					// Each record is read with readUTF, so it must have been written as one
					// writeUTF string.
					ret[id - 1] = new DataInputStream(new ByteArrayInputStream(store.getRecord(id))).readUTF();
				} catch (InvalidRecordIDException e) {
				}
			}
			store.closeRecordStore();
			return ret;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	// From the main menu to an entry of the players' menu
	static void players(int entry) {
		waitState(1);
		choose(0);
		waitState(4);
		choose(entry);
	}

	// From the main menu to the chosen player's menu, through the level intro
	static void choosePlayer(int row) {
		players(0);
		waitState(8);
		choose(row);
		waitState(5);
		// A new player sees more than one intro page, so FIRE is pressed until state 5 is left.
		while (canvas.estado == 5) {
			press(FIRE);
		}
		waitState(2);
	}

	// Replaces the canvas' graphics with one that keeps each text drawn
	static List<String> recordTexts() throws Exception {
		final List<String> texts = new ArrayList<String>();
		// Works only while the canvas draws text through its field g.
		Field field = QuizCanvas.class.getDeclaredField("g");
		field.setAccessible(true);
		// Each text is kept as "x:text". All other drawing is dropped and the clip reports 0x0.
		field.set(canvas, new Graphics() {
			public void drawString(String text, int x, int y, int anchor) {
				// Texts are added by the game's thread and read by the test under the same lock.
				synchronized (texts) {
					texts.add(x + ":" + text);
				}
			}
			public void setColor(int rgb) {}
			public void setFont(Font font) {}
			public void setClip(int x, int y, int width, int height) {}
			public void clipRect(int x, int y, int width, int height) {}
			public int getClipX() { return 0; }
			public int getClipY() { return 0; }
			public int getClipWidth() { return 0; }
			public int getClipHeight() { return 0; }
			public void translate(int x, int y) {}
			public int getTranslateX() { return 0; }
			public int getTranslateY() { return 0; }
			public void drawImage(Image img, int x, int y, int anchor) {}
			public void drawRegion(Image src, int xSrc, int ySrc, int width, int height, int transform, int xDest, int yDest, int anchor) {}
			public void fillRect(int x, int y, int width, int height) {}
			public void drawLine(int x1, int y1, int x2, int y2) {}
		});
		return texts;
	}

	static void sleep(long millis) {
		try {
			// An interrupt only ends the sleep early.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}
}
