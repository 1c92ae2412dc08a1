/*
 * Gathers six R.id view ids as static final ints, for use with findViewById on an inflated layout
 * to reach its child views.
 */
package ids;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int musicTogglerSwitch = com.vk.tv.R.id.musicTogglerSwitch;
    public static final int musicTogglerTitle = com.vk.tv.R.id.musicTogglerTitle;
    public static final int musicTogglerSubtitle = com.vk.tv.R.id.musicTogglerSubtitle;
    public static final int musicTogglerIcon = com.vk.tv.R.id.musicTogglerIcon;
    public static final int musicActionButtonText = com.vk.tv.R.id.musicActionButtonText;
    public static final int musicActionButtonIcon = com.vk.tv.R.id.musicActionButtonIcon;

    /**
     * Private and empty, leaving the class with no instances.
     */
    private ResourceIds() {
    }
}
