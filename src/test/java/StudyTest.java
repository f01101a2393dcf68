import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StudyTest {
	/**
	 * Waits until the page header is the given text.
	 */
	static void waitHeader(final String header) {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return header.equals(Host.canvas.headerText);
			}
		}, "the page " + header);
	}

	// From the player's menu to the list of a folder of the topic menu
	static void openList(int folder) {
		Host.waitState(3);
		Host.choose(folder);
		Host.waitState(5);
		Host.press(Host.FIRE);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				// The list is state 3 in menu mode 2.
				return Host.canvas.estado == 3 && Host.canvas.modoMenu == 2;
			}
		}, "the list");
	}

	// A new player's topic menu, through the study intro
	static QuizCanvas topicMenu() {
		// A new player sees only level 1 topics.
		QuizCanvas canvas = Host.start();
		Host.addPlayer("ANAchica", Host.NEW_PLAYER);
		Host.choosePlayer(0);
		Host.choose(0);
		Host.waitState(5);
		Host.press(Host.FIRE);
		return canvas;
	}

	@Test
	public void topicMenuListPagesAndPagedTopics() {
		QuizCanvas canvas = topicMenu();
		openList(1);
		// Entry 0 of folder 1 is topic 20.
		assertEquals("Qué son las ITS", Resources.topicTexts[0]);
		// Topic 20 is locked for level 1 and does not open
		Host.press(Host.FIRE);
		Host.sleep(300);
		assertEquals(3, canvas.estado);
		Host.choose(1);
		Host.waitState(5);
		waitHeader("VIH y sida");
		assertEquals(" ", Resources.contentTexts[0]);
		Host.press(Host.BACK);
		Host.waitState(3);
		// Going back to the list keeps the selection.
		assertEquals(1, QuizCanvas.selection);
		Host.press(Host.BACK);

		// Topic 10 turns its pages with left and right; level 1 sees four of them
		openList(0);
		Host.choose(0);
		waitHeader("Qué es la pubertad");
		Host.press(Host.RIGHT);
		waitHeader("Las hormonas");
		Host.press(Host.LEFT);
		waitHeader("Qué es la pubertad");
		// LEFT from the first page goes to the last page that level 1 sees.
		Host.press(Host.LEFT);
		waitHeader("Cambios en chicos");
		assertEquals(4, QuizCanvas.page);
		Host.press(Host.BACK);
		Host.waitState(3);
		Host.press(Host.BACK);

		// Entry 2 of the topic menu opens its page at once
		Host.waitState(3);
		Host.choose(2);
		Host.waitState(5);
		waitHeader("Consentimiento");
	}
}
