package ads.display;

/**
 * Stand-in for the ad SDK's section of loaded ads (an outside SDK that no registry serves): [getCount] is how many ads it holds.
 */
public abstract class AdSection {
    public abstract int getCount();
}
