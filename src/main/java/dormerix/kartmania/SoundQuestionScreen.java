/*
 * Asks whether to enable sound. OK or select turns sound on, and the right soft key or back turns
 * it off. Either choice then shows the logo splash.
 */
package dormerix.kartmania;

import dormerix.screen.Screen;

public final class SoundQuestionScreen extends TextPanel
{

	public SoundQuestionScreen(String title, String text, int backgroundColor, String imagePrefix, int imageCount, long actionHint)
	{
		// TextPanel gets a fixed 0 and 1 rather than the backgroundColor and imageCount arguments.
		super(title, text, 0, imagePrefix, 1);
	}

	public final boolean onSoftLeft()
	{
		Application.soundManager.enableSound();
		showLogo();
		return true;
	}

	public final boolean onSoftRight()
	{
		Application.soundManager.disableSound();
		showLogo();
		return true;
	}

	public final boolean onSelect()
	{
		return onSoftLeft();
	}

	public final boolean onBackKey()
	{
		return onSoftRight();
	}

	private static void showLogo()
	{
		Screen.setCurrent(new LogoSplash());
	}
}
