/*
 * Holds the data for one ad as public mutable fields, with plain getters and setters over them.
 * The config is fixed at construction, and the ad context is built from it. Each instance gets its
 * own parameter bag. No setter validates or copies its argument, and direct field writes skip the
 * setters entirely. The only derived value is the call-to-action text, which combines ctaLabel and
 * platform.
 */
package app.ads;

import ads.display.VideoAdConfig;

import tracking.TrackingData;

public abstract class AdBase {
    /**
     * Each ad gets its own bag from ParamBag.create(), and getParams returns this same object, so
     * changes made through it land on the ad.
     */
    public final ParamBag params = ParamBag.create();
    public final AdConfig config;
    public final AdContext adContext;

    /**
     * Defaults to the shared LARGE_FLAGS instance. AdFlags fields are final, so sharing one
     * instance across ads cannot carry changes between them; setFlags only swaps the reference.
     */
    public AdFlags flags = AdFlags.LARGE_FLAGS;
    public boolean expanded = false;
    public boolean visible = false;
    public boolean rewarded = false;
    public boolean active = true;

    /**
     * Text fields given an empty-string default read as null only after a setter stores null.
     * deepLink, advertiser, bundle, ctaLabel, group, skipLabel, targetUrl and description start
     * null instead.
     */
    public String category = "";
    public float ratio;
    public float rating;
    public String deepLink;
    public String domain = "";
    public String iconUrl = "";
    public int width;
    public int height;
    public int index = 0;
    public int priority;
    public String keyword = "";
    public String subtitle = "";
    public String videoUrl = "";
    public String preview = "";

    public TrackingData clickTracking;
    public TrackingData impressionTracking;
    public String trackingUrl = "";
    public VideoAdConfig videoBanner;
    public BannerStyle bannerStyle;
    public String advertiser;

    public String bundle;
    /**
     * getCtaText compares this only against "store", so the "web" default leads to the "Visit"
     * fallback.
     */
    public String platform = "web";
    /**
     * Null until setCtaLabel runs; only null, not an empty string, triggers the fallback in
     * getCtaText.
     */
    public String ctaLabel;
    public String clickPath = "";
    public String group;
    public String skipLabel;
    public String meta = "";
    public String targetUrl;
    public String description;

    public AdBase() {
        // Delegates with AdConfig.DEFAULT, so subclasses that use the implicit no-argument super,
        // such as ShoppableAd, still get a config and a context.
        this(AdConfig.DEFAULT);
    }

    public AdBase(AdConfig config) {
        // adContext is built from the same config passed in, and both fields are final, so an ad
        // keeps this pair for its whole life. A null config is handed straight to
        // AdContext.create.
        this.config = config;
        adContext = AdContext.create(config);
    }

    public float getRating() {
        return rating;
    }

    public VideoAdConfig getVideoBanner() {
        return videoBanner;
    }

    public String getPlatform() {
        return platform;
    }

    public String getClickPath() {
        return clickPath;
    }

    public String getCategory() {
        return category;
    }

    public String getBundle() {
        return bundle;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public ParamBag getParams() {
        return params;
    }

    public TrackingData getImpressionTracking() {
        return impressionTracking;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getGroup() {
        return group;
    }

    public void setClickPath(String clickPath) {
        this.clickPath = clickPath;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setClickTracking(TrackingData clickTracking) {
        this.clickTracking = clickTracking;
    }

    public float getRatio() {
        return ratio;
    }

    public void setTrackingUrl(String trackingUrl) {
        this.trackingUrl = trackingUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setBannerStyle(BannerStyle bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVideoBanner(VideoAdConfig videoBanner) {
        this.videoBanner = videoBanner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setImpressionTracking(TrackingData impressionTracking) {
        this.impressionTracking = impressionTracking;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public void setCtaLabel(String ctaLabel) {
        this.ctaLabel = ctaLabel;
    }

    // Falls back to a default label depending on the navigation platform
    public String getCtaText() {
        // Worked cases: ctaLabel "Buy" returns "Buy"; null with platform "store" returns
        // "Install"; null with "web" returns "Visit". A null platform also gives "Visit", because
        // equals is called on the literal. An empty ctaLabel is returned as empty.
        String cta = ctaLabel;
        if (cta == null) {
            if ("store".equals(platform)) {
                return "Install";
            }
            cta = "Visit";
        }
        return cta;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSkipLabel(String skipLabel) {
        this.skipLabel = skipLabel;
    }

    public String getDomain() {
        return domain;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getPreview() {
        return preview;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSkipLabel() {
        return skipLabel;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getTrackingUrl() {
        return trackingUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setMeta(String meta) {
        this.meta = meta;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BannerStyle getBannerStyle() {
        return bannerStyle;
    }

    public void setPlatform(String platform) {
        // While ctaLabel is null, changing the platform changes the text that getCtaText returns.
        this.platform = platform;
    }

    public int getPriority() {
        return priority;
    }

    public AdFlags getFlags() {
        return flags;
    }

    public void setFlags(AdFlags flags) {
        // The reference is stored as given, so a null here makes getFlags return null.
        this.flags = flags;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    public final AdConfig getConfig() {
        return config;
    }

    public AdContext getAdContext() {
        return adContext;
    }
}
