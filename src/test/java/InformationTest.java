/*
 * Opens both text screens of the information menu and checks that help scrolls one line per key,
 * stops at lineCount - 10 and moves back with UP.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InformationTest {
	@Test
	public void aboutAndHelpOpenAndHelpScrollsToItsLastTenLines() {
		Host.start();
		Host.waitState(1);
		Host.choose(2);
		Host.waitState(19);
		Host.choose(0);
		Host.waitState(20);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Resources.menuTexts[0].startsWith("Un juego");
			}
		}, "the about text");
		Host.press(Host.BACK);
		Host.waitState(19);
		Host.choose(1);
		Host.waitState(21);
		// Down until the text stops moving
		int last = -1;
		// The loop ends on the first DOWN that leaves the offset unchanged, and last then holds
		// the final offset.
		while (QuizCanvas.scrollOffset != last) {
			last = QuizCanvas.scrollOffset;
			Host.press(Host.DOWN);
		}
		assertTrue(last > 0);
		assertEquals(QuizCanvas.lineCount - 10, QuizCanvas.scrollOffset);
		Host.press(Host.UP);
		assertEquals(last - 1, QuizCanvas.scrollOffset);
		Host.press(Host.BACK);
		Host.waitState(19);
	}
}
