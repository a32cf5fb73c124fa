/*
 * Checks Triangle.intersectRayAndTriangle on the right triangle (0,0,0), (1,0,0), (0,1,0) in the
 * z=0 plane, by its return code. It gives 1 for a hit written into the hit array, 0 for a miss, 2
 * for a ray lying in the plane and -1 for a degenerate triangle.
 */
package com.um.telcel360.graphics;

import static org.junit.Assert.*;

import org.junit.Test;

public class TriangleTest {
	private final Triangle t = new Triangle(new float[] { 0, 0, 0 }, new float[] { 1, 0, 0 }, new float[] { 0, 1, 0 });
	private final float[] hit = new float[3];

	@Test
	public void aRayThroughTheTriangleHitsItAtOnePoint() {
		// The ray goes from z=1 to z=0 at (0.25, 0.25). It meets the plane at its second point,
		// which is inside because 0.25+0.25 ≤ 1.
		assertEquals(1, Triangle.intersectRayAndTriangle(new Ray(new float[] { 0.25f, 0.25f, 1 }, new float[] { 0.25f, 0.25f, 0 }), t, hit));
		assertArrayEquals(new float[] { 0.25f, 0.25f, 0 }, hit, 1e-6f);
		// This ray goes from z=2 to z=1, so the plane lies at twice the step, past the second
		// point; the ray runs on, unlike a segment.
		assertEquals("beyond P1 still counts", 1, Triangle.intersectRayAndTriangle(new Ray(new float[] { 0.2f, 0.2f, 2 }, new float[] { 0.2f, 0.2f, 1 }), t, hit));
	}

	@Test
	public void missesAwayFromOrBesideTheTriangle() {
		// 0.8+0.8 = 1.6 > 1 puts the crossing beyond the hypotenuse.
		assertEquals("outside", 0, Triangle.intersectRayAndTriangle(new Ray(new float[] { 0.8f, 0.8f, 1 }, new float[] { 0.8f, 0.8f, 0 }), t, hit));
		// The ray heads to +z, so the plane lies behind its start.
		assertEquals("pointing away", 0, Triangle.intersectRayAndTriangle(new Ray(new float[] { 0.25f, 0.25f, 1 }, new float[] { 0.25f, 0.25f, 2 }), t, hit));
		// The direction (1,0,0) keeps z at 1 forever.
		assertEquals("parallel", 0, Triangle.intersectRayAndTriangle(new Ray(new float[] { 0, 0, 1 }, new float[] { 1, 0, 1 }), t, hit));
		assertEquals("in the plane", 2, Triangle.intersectRayAndTriangle(new Ray(new float[] { -1, 0.5f, 0 }, new float[] { 1, 0.5f, 0 }), t, hit));
	}

	@Test
	public void aDegenerateTriangleIsReported() {
		Ray ray = new Ray(new float[] { 0, 0, 1 }, new float[] { 0, 0, 0 });
		assertEquals(-1, Triangle.intersectRayAndTriangle(ray, new Triangle(new float[] { 0, 0, 0 }, new float[] { 1, 1, 0 }, new float[] { 2, 2, 0 }), hit));
		// The edges (-1,-1,0) and (2,2,0) point opposite ways, and products such as -1*0 give
		// -0.0; a zero normal must be found even then.
		assertEquals("negative zeros", -1, Triangle.intersectRayAndTriangle(ray, new Triangle(new float[] { 0, 0, 0 }, new float[] { -1, -1, 0 }, new float[] { 2, 2, 0 }), hit));
	}
}
