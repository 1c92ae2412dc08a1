/*
 * Gathers ten R.id view ids as static final ints. findViewById on a view from the matching
 * inflated layout returns the view, or null when that layout lacks the id.
 */
package imui;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int cancelButton = com.vk.tv.R.id.cancelButton;
    public static final int msgText = com.vk.tv.R.id.msgText;
    public static final int progressLine = com.vk.tv.R.id.progressLine;
    public static final int percentText = com.vk.tv.R.id.percentText;
    public static final int animationView = com.vk.tv.R.id.animationView;
    public static final int toolbar = com.vk.tv.R.id.toolbar;
    public static final int declineAllButton = com.vk.tv.R.id.declineAllButton;
    public static final int emptyState = com.vk.tv.R.id.emptyState;
    public static final int chat_container = com.vk.tv.R.id.chat_container;
    public static final int input_container = com.vk.tv.R.id.input_container;

    /**
     * Private and empty, so the class has no instances.
     */
    private ViewIds() {
    }
}
