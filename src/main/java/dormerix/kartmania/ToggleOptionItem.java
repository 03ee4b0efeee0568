package dormerix.kartmania;

import dormerix.screen.Screen;

public final class ToggleOptionItem extends TextPanel
{

	public ToggleOptionItem(String label, String toggleState, int cmdType, String resolutions, int mode, long actionHint)
	{
		super(label, toggleState, 0, resolutions, 1);
	}

	public final boolean onLeftSoftKey()
	{
		Application.stateMachine.setOn();
		showLogo();
		return true;
	}

	public final boolean onRightSoftKey()
	{
		Application.stateMachine.setOff();
		showLogo();
		return true;
	}

	public final boolean onSelectKey()
	{
		return selectReleased();
	}

	public final boolean onBackKey()
	{
		return onRightSoftKey();
	}

	private static void showLogo()
	{
		Screen.setCurrent(new LogoSplash());
	}
}
