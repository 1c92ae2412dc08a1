/*
 * Groups view ids as static int constants; title, button and close copy the same R fields as
 * fields in other holders, so they hold the same values.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class OnboardingToastIds {
    public static final int title = com.vk.tv.R.id.title;
    public static final int button = com.vk.tv.R.id.button;
    public static final int leftIconContainer = com.vk.tv.R.id.leftIconContainer;
    public static final int leftIcon = com.vk.tv.R.id.leftIcon;
    public static final int closeContainer = com.vk.tv.R.id.closeContainer;
    public static final int close = com.vk.tv.R.id.close;

    private OnboardingToastIds() {
    }
}
