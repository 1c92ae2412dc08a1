package resources;

/** Resource ids, each the R field of the same name. */
public final class ResourceFormatter {
    public static final int sign_up_text_color = com.vk.tv.R.string.sign_up_text_color;
    public static final int profile_onboarding_banner = com.vk.tv.R.layout.profile_onboarding_banner;
    public static final int profile_content_footer_layout = com.vk.tv.R.layout.profile_content_footer_layout;

    private ResourceFormatter() {
    }
}
