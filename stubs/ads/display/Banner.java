package ads.display;

/**
 * Stand-in for the ad SDK's banner base (an outside SDK that no registry serves): where a click on the banner counts.
 */
public abstract class Banner {
    public ClickArea clickArea;
}
