package uk.co.valvonor.misc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The diagonal 5x5 kernel that ThingFilter sets, applied by ConvolveFilter. */
public class ThingFilterTest {

	@Test
	public void averagesTheDiagonalsAndRepeatsTheEdges() {
		int w = 5, h = 5;
		byte[] src = new byte[w * h];
		src[2 * w + 2] = (byte) 180; // one bright pixel in the middle, unsigned 180
		byte[] dst = new byte[w * h];
		new ThingFilter().apply(src, dst, w, h);

		// the middle pixel sees itself once among nine equal weights: 180 / 9
		assertEquals(20, dst[2 * w + 2] & 0xFF);
		// a diagonal neighbour sees it too; a pixel beside it doesn't
		assertEquals(20, dst[1 * w + 1] & 0xFF);
		assertEquals(0, dst[2 * w + 1] & 0xFF);
		// a corner reads the repeated edge: its kernel's far diagonal reaches the middle pixel
		assertEquals(20, dst[0] & 0xFF);
	}
}
