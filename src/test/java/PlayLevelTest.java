import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PlayLevelTest {
	/**
	 * Questions of the current set, kept as "round:id".
	 */
	private final Set<String> asked = new HashSet<String>();

	// Plays a set of ten questions, the first `wrong` of them answered wrong
	private void playSet(int level, int wrong) {
		final QuizCanvas canvas = Host.canvas;
		asked.clear();
		for (int q = 1; q <= 10; q++) {
			Host.waitState(10);
			Host.press(Host.FIRE);
			Host.waitFor(new Host.Condition() {
				public boolean holds() {
					return canvas.estado == 11 && !canvas.newQuestion;
				}
			}, "question " + q);
			// No question repeats within a set, and each level asks its own five
			assertTrue(asked.add(Resources.round + ":" + canvas.questionId));
			// Level 2, for example, asks ids 6 to 10.
			assertTrue(canvas.questionId > (level - 1) * 5 && canvas.questionId <= level * 5);
			int before = Resources.score;
			boolean right = q > wrong;
			// correctAnswer counts from 1. correctAnswer % 3 is always another choice: 1 gives 1,
			// 2 gives 2, 3 gives 0.
			int answer = right ? canvas.correctAnswer - 1 : canvas.correctAnswer % 3;
			// Only DOWN is pressed, so the selection must start at the top.
			while (QuizCanvas.selection < answer) {
				Host.press(Host.DOWN);
			}
			Host.press(Host.FIRE);
			Host.waitState(12);
			if (right) {
				// The time left when answered, plus 5; the clock may tick once after
				int bonus = Resources.score - before - 5;
				assertTrue(bonus == canvas.timeLeft || bonus == canvas.timeLeft + 1);
			} else {
				// A wrong answer costs 5.
				assertEquals(before - 5, Resources.score);
			}
			Host.press(Host.FIRE);
			Host.waitState(13);
			Host.press(Host.FIRE);
		}
		Host.waitState(5);
	}

	private static void levelSelect() {
		Host.choose(1);
		Host.waitState(9);
		Host.choose(0);
		Host.waitState(23);
	}

	@Test
	public void nineRightSaveTheLevelAndOpenTheNextEightFail() {
		Host.start();
		Host.addPlayer("ANAchica", Host.NEW_PLAYER);
		Host.choosePlayer(0);
		levelSelect();
		// Only the first level without a score can be chosen
		Host.press(Host.DOWN);
		assertEquals(0, QuizCanvas.selection);
		Host.press(Host.FIRE);
		// One wrong and nine right.
		playSet(1, 1);
		assertEquals(56, QuizCanvas.resultTopic);
		assertEquals(52, QuizCanvas.category);
		assertEquals(2, Resources.level);
		assertEquals(Resources.score, Resources.levelScore1);
		// The score padded to three digits: 87 becomes "087".
		String score = String.valueOf(1000 + Resources.score).substring(1);
		// The first character and everything from the eighth on are compared. Characters 1 to 6
		// are replaced by zeros and so are not checked.
		assertEquals("2" + "00" + "00" + "00" + score + score + "000000000", Host.records()[1].substring(0, 1) + "000000"
				+ Host.records()[1].substring(7));
		Host.press(Host.FIRE);
		Host.waitState(2);

		// The next level opens; with eight right the set fails and nothing is saved
		levelSelect();
		Host.press(Host.DOWN);
		assertEquals(1, QuizCanvas.selection);
		Host.press(Host.FIRE);
		// Read before the set, to show that failing writes nothing.
		String saved = Host.records()[1];
		// Two wrong leaves eight right, and the set fails.
		playSet(2, 2);
		assertEquals(55, QuizCanvas.resultTopic);
		assertEquals(saved, Host.records()[1]);
		assertEquals(0, Resources.levelScore2);
	}
}
