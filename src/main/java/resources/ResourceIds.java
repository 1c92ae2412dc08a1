/*
 * Groups view ids as static int constants for findViewById on an inflated view; the private
 * constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    /**
     * Snake-case and camel-case names sit side by side because each field copies its R name;
     * renaming a field here does not rename the resource it points to.
     */
    public static final int banner_title = com.vk.tv.R.id.banner_title;
    public static final int banner_subtitle = com.vk.tv.R.id.banner_subtitle;
    public static final int banner_dismiss = com.vk.tv.R.id.banner_dismiss;
    public static final int user_avatar_placeholder = com.vk.tv.R.id.user_avatar_placeholder;
    public static final int user_name = com.vk.tv.R.id.user_name;
    public static final int user_details = com.vk.tv.R.id.user_details;
    public static final int user_remove = com.vk.tv.R.id.user_remove;
    public static final int progressText = com.vk.tv.R.id.progressText;
    public static final int progressBar = com.vk.tv.R.id.progressBar;
    public static final int title_container = com.vk.tv.R.id.title_container;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int login_input = com.vk.tv.R.id.login_input;
    public static final int error_text = com.vk.tv.R.id.error_text;
    public static final int login_button = com.vk.tv.R.id.login_button;
    public static final int sign_up_text = com.vk.tv.R.id.sign_up_text;
    public static final int oauth_container = com.vk.tv.R.id.oauth_container;
    public static final int close_button = com.vk.tv.R.id.close_button;
    public static final int skip_button = com.vk.tv.R.id.skip_button;
    public static final int successIcon = com.vk.tv.R.id.successIcon;
    public static final int successTitle = com.vk.tv.R.id.successTitle;
    public static final int successSubtitle = com.vk.tv.R.id.successSubtitle;
    public static final int successButton = com.vk.tv.R.id.successButton;
    /**
     * title copies the same R field as title in Ids, ViewIds and other holders, so their values
     * match and a lookup with any of them finds the same view.
     */
    public static final int title = com.vk.tv.R.id.title;
    public static final int extraView = com.vk.tv.R.id.extraView;
    public static final int icon = com.vk.tv.R.id.icon;

    private ResourceIds() {
    }
}
