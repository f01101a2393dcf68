import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewPlayerTest {
	private static void newPlayerScreen() {
		Host.players(1);
		Host.waitState(6);
	}

	@Test
	public void nameTypedWithMultiTapIsSavedWithItsSuffix() {
		QuizCanvas canvas = Host.start();
		newPlayerScreen();
		// An empty name is not accepted
		Host.press(Host.OK);
		// OK with an empty name leaves the editor open.
		assertTrue(QuizCanvas.editingName);
		// 2 2 gives B, 6 then 3 gives MD, 0 deletes the D; a pause starts a new letter
		for (int key : new int[] {'2', '2', '6', '3', '0'}) {
			Host.press(key);
		}
		// The pause is longer than the multi-tap timeout, so the next 6 starts a new letter, and 6
		// 6 6 gives O.
		Host.sleep(1600);
		Host.press('6');
		Host.press('6');
		Host.press('6');
		assertEquals("BMO", Resources.nameInput);
		Host.press(Host.OK);
		assertFalse(QuizCanvas.editingName);
		Host.press(Host.DOWN);
		// The name is saved with the suffix "chico" next to a new-player record.
		Host.press(Host.OK);
		Host.waitState(4);
		assertArrayEquals(new String[] {"BMOchico", Host.NEW_PLAYER}, Host.records());

		// A name that is taken shows the warning
		Host.press(Host.BACK);
		newPlayerScreen();
		// Types B, M and O one letter at a time, giving the name already saved.
		Host.press('2');
		Host.press('2');
		Host.sleep(1600);
		Host.press('6');
		Host.sleep(1600);
		Host.press('6');
		Host.press('6');
		Host.press('6');
		Host.press(Host.OK);
		assertTrue(QuizCanvas.nameTaken);
		// Still one player of two records.
		assertEquals(2, Host.records().length);
		Host.press(Host.BACK);
		Host.waitState(4);

		// With five players a new one is refused
		for (int i = 0; i < 4; i++) {
			// Added straight to the store, which makes five players with BMO.
			Host.addPlayer("P" + i + "chica", Host.NEW_PLAYER);
		}
		Host.press(Host.BACK);
		newPlayerScreen();
		Host.sleep(300);
		assertFalse(Resources.actionEnabled);
		Host.press('2');
		Host.press(Host.OK);
		Host.waitState(4);
		// No new record: 10 is five players of two records each.
		assertEquals(10, Host.records().length);
		assertEquals(4, canvas.estado);
	}
}
