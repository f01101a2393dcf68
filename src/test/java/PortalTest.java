/*
 * Checks that information menu entry 2 leaves the game after asking the host to open an address.
 * The request reaches MicroEmulator's message listeners, and this test collects them before
 * starting the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class PortalTest {
	@Test
	public void portalAsksTheHostToOpenItsAddressThenTheGameLeaves() {
		final List<String> requests = new ArrayList<String>();
		// Registered before Host.start so no message is missed, and locked on both sides because
		// the listener and the polling loop may run on different threads.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				synchronized (requests) {
					requests.add(text);
				}
			}
		});
		QuizCanvas canvas = Host.start();
		Host.waitState(1);
		Host.choose(2);
		Host.waitState(19);
		Host.choose(2);
		Host.waitLeft();
		Host.waitFor(new Host.Condition() {
			public boolean holds() {
				synchronized (requests) {
					return !requests.isEmpty();
				}
			}
		}, "the request");
		assertEquals(22, canvas.estado);
		assertTrue(requests.get(0).endsWith("http://wap.portal.example/"));
	}
}
