/*
 * Scales waypoint x and z positions into a 48 by 48 box: the constructor finds the bounding box of
 * all waypoints, shifts each point so the minimum becomes 0, then scales so the maximum reaches
 * 48. A separate int array of the requested size is filled through setValue.
 */
package dormerix.kartmania;

import java.util.Vector;

public final class CoordNormalizer {
	private float targetWidth = 48.0f;
	private float targetHeight = 48.0f;
	private int[][] coords = null;
	private int count;
	private int offsetX;
	private int minX;
	private int maxX;
	private int offsetY;
	private int minY;
	private int maxY;
	private float scaleX;
	private float scaleY;
	private int[] values;
	private boolean enabled = true;

	public final void disable() {
		this.enabled = false;
	}

	public CoordNormalizer(int n, Vector vector) {
		int i;
		this.values = new int[n];
		// Sentinels: any coordinate inside plus or minus 65535 replaces them on the first
		// waypoint.
		this.minY = 65535;
		this.minX = 65535;
		this.maxY = -65535;
		this.maxX = -65535;
		this.count = vector.size();
		this.coords = new int[2][count];
		i = 0;
		while (i < count) {
			Waypoint waypoint = (Waypoint) vector.elementAt(i);
			int x = (int) waypoint.position[0];
			int z = (int) waypoint.position[2];
			this.coords[0][i] = x;
			this.coords[1][i] = z;
			if (x < this.minX) {
				this.minX = x;
			}
			if (z < this.minY) {
				this.minY = z;
			}
			if (x > this.maxX) {
				this.maxX = x;
			}
			if (z > this.maxY) {
				this.maxY = z;
			}
			++i;
		}
		this.offsetX = -this.minX;
		this.offsetY = -this.minY;
		// Example: x from -10 to 14 gives offset 10, span 24 and scale 2, so x = 2 maps to 24. If
		// all waypoints share one x the span is 0, the scale is Infinity, and each coordinate
		// becomes 0.
		int n2 = this.maxX - this.minX;
		int n3 = this.maxY - this.minY;
		this.scaleX = this.targetWidth / n2;
		this.scaleY = this.targetHeight / n3;
		i = 0;
		while (i < count) {
			int[] arrn = this.coords[0];
			int n4 = i;
			arrn[n4] = arrn[n4] + this.offsetX;
			arrn = this.coords[1];
			n4 = i;
			arrn[n4] = arrn[n4] + this.offsetY;
			arrn = this.coords[0];
			n4 = i;
			arrn[n4] = (int) ((float) arrn[n4] * this.scaleX);
			arrn = this.coords[1];
			n4 = i;
			arrn[n4] = (int) ((float) arrn[n4] * this.scaleY);
			++i;
		}
	}

	/**
	 * Indices at or beyond the array length are ignored.
	 */
	public final void setValue(int n, int n2) {
		if (n < this.values.length) {
			this.values[n] = n2;
		}
	}
}
