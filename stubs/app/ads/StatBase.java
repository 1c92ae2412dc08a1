package app.ads;

/**
 * Stand-in for the ad SDK's stat base (an outside SDK that no registry serves): a stat of an owner,
 * with its name, type and value.
 */
public abstract class StatBase {
    public final String owner;
    public final String stat;
    public final int type;
    public final int value;

    public StatBase(String owner, String stat, int type, int value) {
        this.owner = owner;
        this.stat = stat;
        this.type = type;
        this.value = value;
    }
}
