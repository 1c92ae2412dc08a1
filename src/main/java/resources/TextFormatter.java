/*
 * Groups ids of two kinds as static int constants: close and container are string ids, while the
 * rest are view ids.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class TextFormatter {
    public static final int close = com.vk.tv.R.string.close;
    public static final int container = com.vk.tv.R.string.container;
    /**
     * From here on the ids are for findViewById, not getString; the shared int type does not keep
     * the two kinds apart.
     */
    public static final int button = com.vk.tv.R.id.button;
    public static final int divider = com.vk.tv.R.id.divider;
    public static final int title = com.vk.tv.R.id.title;
    public static final int icon = com.vk.tv.R.id.icon;
    public static final int caption = com.vk.tv.R.id.caption;
    public static final int separator = com.vk.tv.R.id.separator;
    public static final int more_button = com.vk.tv.R.id.more_button;
    public static final int info = com.vk.tv.R.id.info;
    public static final int privacy = com.vk.tv.R.id.privacy;
    public static final int action = com.vk.tv.R.id.action;
    public static final int badge = com.vk.tv.R.id.badge;

    private TextFormatter() {
    }
}
