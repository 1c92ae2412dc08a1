package resources;

/** Resource ids, each the R field of the same name. */
public final class AutoPlayListener {
    public static final int common_button_icon = com.vk.tv.R.attr.common_button_icon;
    public static final int onboarding_banner_background = com.vk.tv.R.drawable.onboarding_banner_background;
    public static final int onboarding_banner_background_alt = com.vk.tv.R.drawable.onboarding_banner_background_alt;

    private AutoPlayListener() {
    }
}
