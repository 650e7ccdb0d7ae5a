// Stand-in for Cloth's me.shedaniel.math.Point, so the mod runs without the library.
package me.shedaniel.math;

public final class Point {
	public int x, y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
