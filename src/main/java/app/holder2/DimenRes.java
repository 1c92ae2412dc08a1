/*
 * Int constants copied from com.vk.tv.R so other code can name them through DimenRes. The first
 * seven come from the attr group and the rest from the dimen group. Each value is a static field
 * read directly, with no lookup or state in the class.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class DimenRes {
    /**
     * Values from the attr group are theme attribute ids. A caller resolves them through a Theme
     * rather than passing them straight to a Resources lookup.
     */
    public static final int borderColor = com.vk.tv.R.attr.borderColor;
    public static final int innerColor = com.vk.tv.R.attr.innerColor;
    public static final int textPrimary = com.vk.tv.R.attr.textPrimary;
    public static final int textEnabled = com.vk.tv.R.attr.textEnabled;
    public static final int textDisabled = com.vk.tv.R.attr.textDisabled;
    public static final int iconAccent = com.vk.tv.R.attr.iconAccent;
    public static final int textSecondary = com.vk.tv.R.attr.textSecondary;
    /**
     * From here on each value is a dimen id, read with Resources.getDimension or a related method.
     */
    public static final int fab_background = com.vk.tv.R.dimen.fab_background;
    public static final int fab_icon = com.vk.tv.R.dimen.fab_icon;
    public static final int delete = com.vk.tv.R.dimen.delete;
    public static final int mute = com.vk.tv.R.dimen.mute;
    public static final int archive = com.vk.tv.R.dimen.archive;
    public static final int unmute = com.vk.tv.R.dimen.unmute;
    public static final int markAsRead = com.vk.tv.R.dimen.markAsRead;
    public static final int blacklistIcon = com.vk.tv.R.dimen.blacklistIcon;
    public static final int removedIcon = com.vk.tv.R.dimen.removedIcon;
    public static final int fileSelectIcon = com.vk.tv.R.dimen.fileSelectIcon;
    public static final int attachmentIcon = com.vk.tv.R.dimen.attachmentIcon;
    public static final int pathExtensionIcon = com.vk.tv.R.dimen.pathExtensionIcon;
    public static final int replyIcon = com.vk.tv.R.dimen.replyIcon;
    public static final int welleZaPinkIcon = com.vk.tv.R.dimen.welleZaPinkIcon;
    public static final int welleZaGrayIcon = com.vk.tv.R.dimen.welleZaGrayIcon;
    public static final int unarchive = com.vk.tv.R.dimen.unarchive;
    public static final int clearHistory = com.vk.tv.R.dimen.clearHistory;

    private DimenRes() {
    }
}
