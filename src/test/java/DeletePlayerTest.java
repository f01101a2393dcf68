/*
 * Checks that deleting from the players' list takes two presses: choosing a row only raises the
 * confirmation flag and leaves the store as it is, and FIRE then writes the store again without
 * that player's two records.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeletePlayerTest {
	@Test
	public void secondConfirmationDeletesOnlyThatRowsPlayer() {
		Host.start();
		Host.addPlayer("ANAchica", "2050301120120000000000");
		Host.addPlayer("LUISchico", Host.NEW_PLAYER);
		Host.addPlayer("EVAchica", "3100908250100150000000");
		Host.players(2);
		Host.waitState(7);
		Host.choose(1);
		assertTrue(QuizCanvas.confirmDelete);
		assertArrayEquals(new String[] {"ANAchica", "2050301120120000000000", "LUISchico", Host.NEW_PLAYER,
				"EVAchica", "3100908250100150000000"}, Host.records());
		Host.press(Host.FIRE);
		assertFalse(QuizCanvas.confirmDelete);
		assertArrayEquals(new String[] {"ANAchica", "2050301120120000000000", "EVAchica", "3100908250100150000000"},
				Host.records());

		// Then the first row, after the store was written again
		Host.choose(0);
		// choose already pressed FIRE once to raise the confirmation, so this second press deletes
		// the new first row.
		Host.press(Host.FIRE);
		assertArrayEquals(new String[] {"EVAchica", "3100908250100150000000"}, Host.records());
	}
}
