/*
 * Names string resource ids from R.string for Java callers. The values are ids, not text:
 * Context.getString or Resources.getString turns one into the string for the current locale and
 * configuration. Every field here reads R.string, so none of them needs a theme lookup.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int appPlaceholderTitle = com.vk.tv.R.string.appPlaceholderTitle;
    public static final int permissionRationale = com.vk.tv.R.string.permissionRationale;
    public static final int permissionDenied = com.vk.tv.R.string.permissionDenied;
    /**
     * The identity_ fields run from here to identity_address_description and pick up again with
     * identity_empty_placeholder and identity_placeholder. Each is a separate id, so every label,
     * hint and description is looked up on its own.
     */
    public static final int identity_label = com.vk.tv.R.string.identity_label;
    public static final int identity_email_field = com.vk.tv.R.string.identity_email_field;
    public static final int identity_phone = com.vk.tv.R.string.identity_phone;
    public static final int identity_country = com.vk.tv.R.string.identity_country;
    public static final int identity_city = com.vk.tv.R.string.identity_city;
    public static final int identity_address = com.vk.tv.R.string.identity_address;
    public static final int identity_postcode = com.vk.tv.R.string.identity_postcode;
    public static final int identity_email_hint = com.vk.tv.R.string.identity_email_hint;
    public static final int identity_phone_hint = com.vk.tv.R.string.identity_phone_hint;
    public static final int identity_address_hint = com.vk.tv.R.string.identity_address_hint;
    public static final int identity_add_email = com.vk.tv.R.string.identity_add_email;
    public static final int identity_add_phone = com.vk.tv.R.string.identity_add_phone;
    public static final int identity_add_address = com.vk.tv.R.string.identity_add_address;
    public static final int identity_email = com.vk.tv.R.string.identity_email;
    public static final int identity_phone_description = com.vk.tv.R.string.identity_phone_description;
    public static final int identity_email_description = com.vk.tv.R.string.identity_email_description;
    public static final int identity_address_description = com.vk.tv.R.string.identity_address_description;
    public static final int vk_superapp_link = com.vk.tv.R.string.vk_superapp_link;
    public static final int vk_superapp_match_credential = com.vk.tv.R.string.vk_superapp_match_credential;
    public static final int identity_empty_placeholder = com.vk.tv.R.string.identity_empty_placeholder;
    public static final int identity_placeholder = com.vk.tv.R.string.identity_placeholder;
    /**
     * The subscription_ strings here are plain R.string ids. subscription_price and
     * subscription_period sit in FormatRes instead, and all of them resolve through the same
     * getString calls.
     */
    public static final int subscription_game_description = com.vk.tv.R.string.subscription_game_description;
    public static final int subscription_app_description = com.vk.tv.R.string.subscription_app_description;
    public static final int subscription_link = com.vk.tv.R.string.subscription_link;
    public static final int subscription_message = com.vk.tv.R.string.subscription_message;
    public static final int subscription_sheet_title = com.vk.tv.R.string.subscription_sheet_title;
    public static final int subscription_sheet_action = com.vk.tv.R.string.subscription_sheet_action;
    public static final int shortcut_added = com.vk.tv.R.string.shortcut_added;
    public static final int pickError = com.vk.tv.R.string.pickError;
    public static final int navigationDescription = com.vk.tv.R.string.navigationDescription;
    public static final int groupTitle = com.vk.tv.R.string.groupTitle;
    /**
     * confirm and cancel here are string ids, while IdRes.confirm and IdRes.cancel are view ids
     * with the same names. Only the class name tells a caller which resource type it has.
     */
    public static final int confirm = com.vk.tv.R.string.confirm;
    public static final int cancel = com.vk.tv.R.string.cancel;
    public static final int ads_loading_error = com.vk.tv.R.string.ads_loading_error;
    public static final int consent_title = com.vk.tv.R.string.consent_title;
    public static final int error_message = com.vk.tv.R.string.error_message;
    /**
     * phonePermissionTitle through denyButton are separate R.string ids, and each one is resolved
     * on its own with getString.
     */
    public static final int phonePermissionTitle = com.vk.tv.R.string.phonePermissionTitle;
    public static final int phonePermissionMessage = com.vk.tv.R.string.phonePermissionMessage;
    public static final int allowButton = com.vk.tv.R.string.allowButton;
    public static final int denyButton = com.vk.tv.R.string.denyButton;

    /**
     * The private constructor leaves the class with static ids only.
     */
    private StringRes() {
    }
}
