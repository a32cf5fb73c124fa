/*
 * Stand-in for the outside augmented-reality library, which can't be had here: draws one point on the canvas of the augmented view.
 */
package com.renralin.android.point.renderer;

import android.graphics.Canvas;

import com.renralin.android.point.Point;

public interface PointRenderer {
	void drawPoint(Point point, Canvas canvas);
}
