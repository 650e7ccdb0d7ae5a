// Stand-in for Cloth's me.shedaniel.math.Rectangle, so the mod runs without the library.
package me.shedaniel.math;

public final class Rectangle {
	public int x, y, width, height;

	public Rectangle(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(double px, double py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
