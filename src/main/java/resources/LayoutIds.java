/*
 * Groups layout ids as static int constants, the values passed to LayoutInflater.inflate or
 * setContentView; the private constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    /**
     * Field names keep the spelling of their R fields, mixed underscores and camel case included.
     */
    public static final int banner_view = com.vk.tv.R.layout.banner_view;
    public static final int onboardingModal = com.vk.tv.R.layout.onboardingModal;
    public static final int onboardingStepItem = com.vk.tv.R.layout.onboardingStepItem;
    public static final int exchange_user_item = com.vk.tv.R.layout.exchange_user_item;
    public static final int login_fragment = com.vk.tv.R.layout.login_fragment;
    public static final int phoneValidationSuccess = com.vk.tv.R.layout.phoneValidationSuccess;
    public static final int menuItem = com.vk.tv.R.layout.menuItem;
    public static final int vkRadioButtonItem = com.vk.tv.R.layout.vkRadioButtonItem;
    public static final int enterPasswordProgressBarView = com.vk.tv.R.layout.enterPasswordProgressBarView;

    private LayoutIds() {
    }
}
