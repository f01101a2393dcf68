import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitLeavesTheGame() {
		final QuizCanvas canvas = Host.start();
		Host.waitState(1);
		Host.choose(3);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return !(MIDletBridge.getCurrentMIDlet() instanceof Sextrainer);
			}
		}, "the game to leave");
		assertTrue(QuizCanvas.exitRequested);
	}
}
