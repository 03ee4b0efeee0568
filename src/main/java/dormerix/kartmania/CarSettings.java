package dormerix.kartmania;

/**
 * Tuning of one kart: the three upgradeable stats (0..1) and the level
 * bought on each upgrade branch.
 */
public final class CarSettings {
    public float grip;
    public float brake;
    public float boost;
    public int[] upgradeLevels = new int[4];

    public CarSettings(final float grip, final float brake, final float boost) {
        this.grip = grip;
        this.brake = brake;
        this.boost = boost;
    }
}
