/*
 * Stand-in for the outside augmented-reality library, which can't be had here: a point of interest with its place on the screen.
 */
package com.renralin.android.point;

public interface Point {
	int getId();

	void setId(int id);

	float getX();

	void setX(float x);

	float getY();

	void setY(float y);

	boolean isDrawn();

	void setDrawn(boolean drawn);

	boolean isSelected();

	void setSelected(boolean selected);
}
