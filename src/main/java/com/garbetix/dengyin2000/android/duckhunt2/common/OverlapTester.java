/*
 * Answers hit tests on axis-aligned rectangles by comparing their edges, with no objects made.
 */
package com.garbetix.dengyin2000.android.duckhunt2.common;

import com.badlogic.gdx.math.Rectangle;

/**
 * Touch tests in camera units; edges count as inside.
 */
public class OverlapTester {

	public static boolean pointInRectangle(Rectangle r, float x, float y) {
		// Example: r at (10,10) with size 5x5 contains (15,12), because 10+5 >= 15.
		return r.x <= x && r.x + r.width >= x && r.y <= y && r.y + r.height >= y;
	}

	public static boolean overlapRectangles(float x1, float y1, float width1, float height1,
			float x2, float y2, float width2, float height2) {
		// Rectangles that only share an edge count as overlapping, e.g. x1=0 with width1=4 against
		// x2=4.
		return x1 <= x2 + width2 && x1 + width1 >= x2 && y1 <= y2 + height2 && y1 + height1 >= y2;
	}
}
