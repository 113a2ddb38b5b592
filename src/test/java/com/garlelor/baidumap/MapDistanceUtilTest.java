/*
 * Checks getDistance on two cases: a known span, to within 0.1, and a point against itself, which
 * must give zero.
 */
package com.garlelor.baidumap;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapDistanceUtilTest {

	@Test
	public void distanceIsInKilometres() {
		// One degree of latitude along a meridian: about 111.3 km.
		assertEquals(111.3, MapDistanceUtil.getDistance(24.0, 118.0, 25.0, 118.0), 0.1);
		assertEquals(0.0, MapDistanceUtil.getDistance(24.48, 118.08, 24.48, 118.08), 1e-9);
	}
}
