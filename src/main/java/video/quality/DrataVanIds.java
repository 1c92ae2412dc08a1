/*
 * Gathers view id values from the app's R.id table under one class, so code in this package refers
 * to them as DrataVanIds fields. Each field is copied once, when the class is initialized, and
 * never changes.
 */
package video.quality;

/** Resource ids, each the R field of the same name. */
public final class DrataVanIds {
    /**
     * These camel-case names are separate R.id entries from the underscored spectators_icon and
     * spectators_count fields, so a lookup must use the exact spelling here.
     */
    public static final int spectatorsIcon = com.vk.tv.R.id.spectatorsIcon;
    public static final int spectatorsCount = com.vk.tv.R.id.spectatorsCount;
    public static final int actionButton = com.vk.tv.R.id.actionButton;
    public static final int container = com.vk.tv.R.id.container;
    /**
     * Each toolbar_ field is its own R.id entry. findViewById with one of them finds a view only
     * if the inflated layout declares that id, and returns null otherwise.
     */
    public static final int toolbar_thumbnail = com.vk.tv.R.id.toolbar_thumbnail;
    public static final int toolbar_menu = com.vk.tv.R.id.toolbar_menu;
    public static final int toolbar_title = com.vk.tv.R.id.toolbar_title;
    public static final int toolbar_subtitle = com.vk.tv.R.id.toolbar_subtitle;
    public static final int toolbar_fullscreen = com.vk.tv.R.id.toolbar_fullscreen;
    public static final int toolbar_close = com.vk.tv.R.id.toolbar_close;
    public static final int toolbar_back = com.vk.tv.R.id.toolbar_back;
    public static final int toolbar_report = com.vk.tv.R.id.toolbar_report;
    public static final int toolbar_share = com.vk.tv.R.id.toolbar_share;
    public static final int toolbar_save = com.vk.tv.R.id.toolbar_save;
    public static final int toolbar_favorite = com.vk.tv.R.id.toolbar_favorite;
    public static final int toolbar_more = com.vk.tv.R.id.toolbar_more;
    public static final int toolbar_download_icon = com.vk.tv.R.id.toolbar_download_icon;
    public static final int toolbar_download = com.vk.tv.R.id.toolbar_download;
    /**
     * The next_ ids and the preview and episode ids below are copied the same way, and the order
     * of the fields carries no meaning.
     */
    public static final int next_container = com.vk.tv.R.id.next_container;
    public static final int next_progress = com.vk.tv.R.id.next_progress;
    public static final int next_icon = com.vk.tv.R.id.next_icon;
    public static final int next_label = com.vk.tv.R.id.next_label;
    public static final int previewImage = com.vk.tv.R.id.previewImage;
    public static final int overlay = com.vk.tv.R.id.overlay;
    public static final int duration = com.vk.tv.R.id.duration;
    public static final int progress = com.vk.tv.R.id.progress;
    public static final int episodeTitle = com.vk.tv.R.id.episodeTitle;
    public static final int episodeSubtitle = com.vk.tv.R.id.episodeSubtitle;

    /**
     * The constructor is private and empty, so no instance is made and the class only holds static
     * fields.
     */
    private DrataVanIds() {
    }
}
