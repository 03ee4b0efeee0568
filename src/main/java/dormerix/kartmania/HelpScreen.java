package dormerix.kartmania;

public final class HelpScreen extends HelpScreenBase {
}
