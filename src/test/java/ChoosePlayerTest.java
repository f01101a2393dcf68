/*
 * Drives the game through Host to pick each of two stored players and checks what the pick loads
 * and shows. The second player's record fills the canvas name and the Resources counters and leads
 * to its level intro. The new player needs one extra FIRE, which moves the category from 50 to 51,
 * before the level 1 intro.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChoosePlayerTest {
	/**
	 * Polls the first content text rather than the state, because the heading is what tells the
	 * two intros apart.
	 */
	private static void waitIntro(final String heading) {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return heading.equals(Resources.contentTexts[0]);
			}
		}, "the intro " + heading);
	}

	@Test
	public void chosenPlayersRecordIsLoadedThenLevelIntroThenPlayerMenu() {
		QuizCanvas canvas = Host.start();
		Host.addPlayer("ANAchica", Host.NEW_PLAYER);
		Host.addPlayer("LUISchico", "2050301120120000000000");
		Host.players(0);
		Host.waitState(8);
		Host.choose(1);
		Host.waitState(5);
		assertEquals("LUIS", canvas.playerName);
		assertEquals(2, Resources.level);
		assertEquals(5, Resources.hitsRound1);
		assertEquals(3, Resources.hitsRound2);
		assertEquals(1, Resources.hitsRound3);
		assertEquals(120, Resources.score);
		assertEquals(120, Resources.levelScore1);
		assertEquals(0, Resources.levelScore2);
		assertEquals(52, QuizCanvas.category);
		waitIntro("Nivel Aprendiz");
		Host.press(Host.FIRE);
		Host.waitState(2);

		// A new player sees the welcome before the level 1 intro
		Host.press(Host.BACK);
		Host.waitState(8);
		Host.choose(0);
		Host.waitState(5);
		assertEquals(50, QuizCanvas.category);
		Host.press(Host.FIRE);
		assertEquals(51, QuizCanvas.category);
		waitIntro("Nivel Principiante");
		assertEquals(5, canvas.estado);
		Host.press(Host.FIRE);
		Host.waitState(2);
	}
}
