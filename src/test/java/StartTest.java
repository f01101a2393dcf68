/*
 * Checks the start states 24, 25 and 1 in that order. It then waits until redraw clears before
 * reading the four main menu texts.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {
	@Test
	public void splashThenLogoThenMainMenu() {
		Host.start();
		Host.waitState(24);
		Host.waitState(25);
		Host.waitState(1);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return !Host.canvas.redraw;
			}
		}, "the menu drawn");
		assertEquals(4, QuizCanvas.textCount);
		assertArrayEquals(new String[] {"Jugadores", "Sonido", "Información", "Salir"},
				new String[] {Resources.menuTexts[0], Resources.menuTexts[1], Resources.menuTexts[2], Resources.menuTexts[3]});
	}
}
