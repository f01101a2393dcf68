/*
 * Checks that sound menu entry 1 clears the canvas sound flag and entry 0 sets it, each one
 * returning to state 1.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundTest {
	@Test
	public void offAndOnSetTheSoundFlagAndReturnToTheMainMenu() {
		QuizCanvas canvas = Host.start();
		Host.waitState(1);
		Host.choose(1);
		Host.waitState(18);
		Host.choose(1);
		Host.waitState(1);
		assertFalse(canvas.soundOn);
		Host.choose(1);
		Host.waitState(18);
		Host.choose(0);
		Host.waitState(1);
		assertTrue(canvas.soundOn);
	}
}
