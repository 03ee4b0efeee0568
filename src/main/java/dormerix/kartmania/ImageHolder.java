/*
 * Wraps one Image reference in a public field that holders can replace.
 */
package dormerix.kartmania;

import javax.microedition.lcdui.Image;

public final class ImageHolder
{

	public ImageHolder(Image img)
	{
		image = img;
	}

	public Image image;
}
