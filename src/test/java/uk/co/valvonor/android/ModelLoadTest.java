/*
 * Checks that the later models load only after the GL surface exists. Right after GameHost is
 * built the load request is still set and model5 is null. Once frames have let the request be
 * served, models 5 to 8 hold vertex data and their parsers hold parts.
 */
package uk.co.valvonor.android;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.valvonor.UltraBox.UltraBox;

/** After the surface is created, the later models are loaded through the UI thread. */
@RunWith(RobolectricTestRunner.class)
public class ModelLoadTest {
	@Test
	public void laterModelsLoadAfterSurfaceCreated() {
		GameHost host = new GameHost();
		UltraBox box = host.activity.ultraBox;
		assertTrue(MainActivity.uiThreadRequestLoad);
		assertNull(box.model5);

		// Each frame ends with a main-looper idle, which gives the UI thread the chance to serve
		// the load request.
		assertTrue(host.runUntil(() -> !MainActivity.uiThreadRequestLoad, 100));
		assertTrue(box.model5.vertexBuffer.capacity() > 0 && !box.parser5.parts.isEmpty());
		assertTrue(box.model6.vertexBuffer.capacity() > 0 && !box.parser6.parts.isEmpty());
		assertTrue(box.model7.vertexBuffer.capacity() > 0 && !box.parser7.parts.isEmpty());
		assertTrue(box.model8.vertexBuffer.capacity() > 0 && !box.parser8.parts.isEmpty());
	}
}
