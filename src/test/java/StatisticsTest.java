/*
 * Checks three statistics screens on one shared setup. @BeforeClass stores three players, chooses
 * the first and opens the statistics menu once. Each test opens one entry and presses FIRE back to
 * state 14, so the next test starts there in whatever order JUnit runs them.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class StatisticsTest {
	@BeforeClass
	public static void statisticsMenu() {
		Host.start();
		Host.addPlayer("ANAchica", "3051016240120060040020");
		Host.addPlayer("LUISchico", "1000000300000000000000");
		Host.addPlayer("EVAchica", "1000000120000000000000");
		Host.choosePlayer(0);
		Host.choose(1);
		Host.waitState(9);
		Host.choose(1);
		Host.waitState(14);
	}

	private static void waitDrawn() {
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return !Host.canvas.redraw;
			}
		}, "the screen drawn");
	}

	@Test
	public void highScoresListPlayersByTotalHighestFirst() throws Exception {
		// Installed before the screen opens, so each string it draws is kept with its x.
		List<String> texts = Host.recordTexts();
		Host.choose(0);
		Host.waitState(17);
		waitDrawn();
		List<String> rows = new ArrayList<String>();
		synchronized (texts) {
			for (int i = 0; i < texts.size(); i++) {
				// Only the strings drawn at x 30 and x 120 are kept, and they alternate name,
				// total, name, total.
				if (texts.get(i).startsWith("30:") || texts.get(i).startsWith("120:")) {
					rows.add(texts.get(i).substring(texts.get(i).indexOf(':') + 1));
				}
			}
		}
		assertEquals("[LUIS, 300, ANA, 240, EVA, 120]", rows.toString());
		Host.press(Host.FIRE);
		Host.waitState(14);
	}

	@Test
	public void levelChartMarkersFollowTheLevelScores() {
		Host.choose(1);
		Host.waitState(15);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return QuizCanvas.chartComplete;
			}
		}, "the chart");
		// The last marker stands for level 4, which scored 20: 100 + 140 - 20 * 140 / 200
		assertEquals(170, Settings.markerX);
		assertEquals(226, Settings.markerY);
		Host.press(Host.FIRE);
		Host.waitState(14);
	}

	@Test
	public void roundChartBarsGrowToTheRoundHits() {
		Host.choose(2);
		Host.waitState(16);
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				return Resources.chartFrame == 16 && !Host.canvas.redraw;
			}
		}, "the chart");
		// Each bar is the round's hit count scaled by 146 / 16, for example 10 * 146 / 16 = 91;
		// waiting for chartFrame 16 lets the bars finish growing.
		assertEquals(5 * 146 / 16, Resources.barHeight1);
		assertEquals(10 * 146 / 16, Resources.barHeight2);
		assertEquals(16 * 146 / 16, Resources.barHeight3);
		Host.press(Host.FIRE);
		Host.waitState(14);
	}
}
