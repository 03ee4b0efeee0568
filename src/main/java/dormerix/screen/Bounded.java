package dormerix.screen;

public abstract class Bounded {

    private boolean enabled;

    public Bounded() {
        this.enabled = true;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public abstract void setBounds(int p0, int p1, int p2, int p3);
}
