/*
 * Checks which list entries open for each category. It sets the static category directly, and any
 * topic that opens reaches state 5 and is backed out of before the next case.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TopicLocksTest {
	@Test
	public void eachCategoryLocksItsOwnTopics() {
		QuizCanvas canvas = StudyTest.topicMenu();
		StudyTest.openList(1);
		// Category, list entry (topic 20 on), and whether it opens
		int[][] cases = {{51, 3, 0}, {51, 1, 1}, {52, 3, 1}, {52, 2, 0}, {53, 2, 0}, {53, 5, 1}, {54, 2, 1}};
		for (int[] c : cases) {
			QuizCanvas.category = c[0];
			// Steps up or down from wherever the previous case left the selection.
			while (QuizCanvas.selection != c[1]) {
				Host.press(QuizCanvas.selection < c[1] ? Host.DOWN : Host.UP);
			}
			Host.press(Host.FIRE);
			Host.sleep(300);
			assertEquals("category " + c[0] + " topic " + (20 + c[1]), c[2] == 1 ? 5 : 3, canvas.estado);
			if (canvas.estado == 5) {
				Host.press(Host.BACK);
				Host.waitState(3);
			}
		}
	}
}
