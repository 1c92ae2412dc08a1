package ads.display;

/**
 * Stand-in for the ad SDK's banner base (an outside SDK that no registry serves): the banner's id,
 * its links (tracking link, deep link, url scheme, app bundle id), its stats, its advertising label
 * and age restrictions, where a click on it counts, and its two media sizes (read as duration and
 * progress, as the copies name them), and its slot data.
 */
public abstract class Banner {
    public String bannerId;
    public String trackingLink;
    public String deeplink;
    public String urlScheme;
    public String bundleId;
    public StatsSection statHolder;
    public String advertisingLabel;
    public String ageRestrictions;
    public ClickArea clickArea;
    public int duration;
    public int progress;
    public com.my.target.SlotInfo slot;

    public String getId() {
        return bannerId;
    }

    public int getDuration() {
        return duration;
    }

    public int getProgress() {
        return progress;
    }

    public com.my.target.SlotInfo getSlot() {
        return slot;
    }

    public void setId(String id) {
        bannerId = id;
    }

    public StatsSection getStats() {
        if (statHolder == null) {
            statHolder = new StatsSection();
        }
        return statHolder;
    }
}
