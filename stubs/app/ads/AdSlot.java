package app.ads;

/**
 * Stand-in for the ad SDK's ad slot (an outside SDK that no registry serves): its name and the load settings that a SettingsParser
 * applies (connection timeout in seconds, how many banners it shows; -1 for no limit).
 */
public class AdSlot {
    private final String name;
    private int connectionTimeout;
    private int maxBannersShow;

    public AdSlot(String name, int connectionTimeout, int maxBannersShow) {
        this.name = name;
        this.connectionTimeout = connectionTimeout;
        this.maxBannersShow = maxBannersShow;
    }

    public String getName() {
        return name;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public int getMaxBannersShow() {
        return maxBannersShow;
    }

    public void setMaxBannersShow(int maxBannersShow) {
        this.maxBannersShow = maxBannersShow;
    }
}
