package app.ads;

/**
 * Stand-in for the ad SDK's stat base (an outside SDK that no registry serves): a stat of an owner,
 * with its name, type and value, the share of the ad in view (percent) it counts at, the time in
 * seconds it falls due, and whether it counts the ad coming into view or going out of it.
 */
public abstract class StatBase {
    public final String owner;
    public final String stat;
    public final int type;
    public final int value;
    public int percent;
    public float time;
    public boolean inView = true;

    public StatBase(String owner, String stat, int type, int value) {
        this.owner = owner;
        this.stat = stat;
        this.type = type;
        this.value = value;
    }

    public float getTime() {
        return time;
    }

    public boolean isInView() {
        return inView;
    }
}
