package app.ads;

/**
 * Stand-in for the ad SDK's section base (an outside SDK that no registry serves): [getCount] is how many entries the section holds.
 */
public abstract class SectionBase {
    public abstract int getCount();
}
