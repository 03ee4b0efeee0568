package dormerix.screen;

public abstract class Bounded {

    private boolean enabled;

    public Bounded() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public abstract void setBounds(int x, int y, int width, int alignment);
}
