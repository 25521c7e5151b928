/*
 * Plain mutable holder of four int margins with no unit or range checks. The no-argument
 * constructor leaves all four at 0, and the getters and setters read and write the public fields
 * directly.
 */
package app.ui.widget;

/**
 * Holds margin values (left, top, right, bottom).
 */
public class Margins {
	public int left;
	public int top;
	public int right;
	public int bottom;

	public Margins() {
	}

	public Margins(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
