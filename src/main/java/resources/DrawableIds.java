/*
 * Groups drawable ids as static int constants; nothing here loads or caches a drawable, and the
 * private constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class DrawableIds {
    /**
     * Each value is a plain int, so it can be passed wherever a drawable id is expected, for
     * example to DrawableResources.getDrawable.
     */
    public static final int confirmationSuccessIcon = com.vk.tv.R.drawable.confirmationSuccessIcon;
    public static final int closeIcon = com.vk.tv.R.drawable.closeIcon;
    public static final int unbindSuccessIcon = com.vk.tv.R.drawable.unbindSuccessIcon;
    public static final int unbindButtonIcon = com.vk.tv.R.drawable.unbindButtonIcon;
    public static final int validationIcon = com.vk.tv.R.drawable.validationIcon;
    public static final int validationButtonBackground = com.vk.tv.R.drawable.validationButtonBackground;
    public static final int unlinkIcon = com.vk.tv.R.drawable.unlinkIcon;
    public static final int unlinkButtonBackground = com.vk.tv.R.drawable.unlinkButtonBackground;
    public static final int checkMark = com.vk.tv.R.drawable.checkMark;

    private DrawableIds() {
    }
}
