package ads.display;

/**
 * Stand-in for the ad SDK's stat base (an outside SDK that no registry serves): a stat the SDK
 * reports, with its name and description.
 */
public abstract class Stat {
    public final String name;
    public final String description;

    public Stat(String name, String description) {
        this.name = name;
        this.description = description;
    }
}
