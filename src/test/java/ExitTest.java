/*
 * Main menu entry 3 leaves the game and sets the exit flag.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {
	@Test
	public void exitLeavesTheGame() {
		Host.start();
		Host.waitState(1);
		Host.choose(3);
		Host.waitLeft();
		assertTrue(QuizCanvas.exitRequested);
	}
}
