/*
 * Checks that a question left unanswered reaches state 12 with timeLeft 0. It leaves the stored
 * score of 40 unchanged, counts no correct answer and leaves the answered flag false.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class TimeoutTest {
	@Test
	public void unansweredQuestionCountsAsWrongAndScoresNothing() {
		QuizCanvas canvas = Host.start();
		Host.addPlayer("ANAchica", "1000000040000000000000");
		Host.choosePlayer(0);
		Host.choose(1);
		Host.waitState(9);
		Host.choose(0);
		Host.waitState(23);
		Host.press(Host.FIRE);
		Host.waitState(10);
		Host.press(Host.FIRE);
		Host.waitState(11);
		assertEquals(40, Resources.score);
		Host.waitState(12);
		assertEquals(0, canvas.timeLeft);
		assertEquals(40, Resources.score);
		assertEquals(0, Resources.correctAnswers);
		Host.sleep(300);
		assertFalse(QuizCanvas.answeredCorrectly);
	}
}
