/*
 * Gives Java code short names for view ids from R.id, the kind of id that findViewById takes to
 * reach a view in an inflated layout. Every field here reads from R.id. If those R fields are
 * compile-time constants, javac copies their values into each calling class, so callers must be
 * rebuilt when R changes.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    public static final int cardDecoratorTag = com.vk.tv.R.id.cardDecoratorTag;
    public static final int fragment_container = com.vk.tv.R.id.fragment_container;
    /**
     * title, subtitle and toolbar read the same R.id fields as the like-named fields in Ids, so
     * across the two classes they hold equal values and name the same views.
     */
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int check_icon = com.vk.tv.R.id.check_icon;
    public static final int linked_text = com.vk.tv.R.id.linked_text;
    public static final int summary = com.vk.tv.R.id.summary;
    public static final int add_label = com.vk.tv.R.id.add_label;
    public static final int subscription_photo = com.vk.tv.R.id.subscription_photo;
    public static final int subscription_title = com.vk.tv.R.id.subscription_title;
    public static final int subscription_message = com.vk.tv.R.id.subscription_message;
    public static final int subscription_description = com.vk.tv.R.id.subscription_description;
    public static final int shortcut_container = com.vk.tv.R.id.shortcut_container;
    public static final int shortcut_add_button = com.vk.tv.R.id.shortcut_add_button;
    public static final int browser_fragment_container = com.vk.tv.R.id.browser_fragment_container;
    public static final int toolbar = com.vk.tv.R.id.toolbar;
    public static final int recycler = com.vk.tv.R.id.recycler;
    public static final int shimmer = com.vk.tv.R.id.shimmer;
    public static final int container = com.vk.tv.R.id.container;
    public static final int separator = com.vk.tv.R.id.separator;
    public static final int app_title = com.vk.tv.R.id.app_title;
    public static final int app_icon = com.vk.tv.R.id.app_icon;
    public static final int checkbox = com.vk.tv.R.id.checkbox;
    public static final int message = com.vk.tv.R.id.message;
    public static final int cancel = com.vk.tv.R.id.cancel;
    /**
     * confirm and cancel here are view ids. StringRes has fields with the same names that read
     * R.string instead, so despite the matching names the two sets are different resource types
     * and cannot be swapped.
     */
    public static final int confirm = com.vk.tv.R.id.confirm;
    public static final int bottomSheet = com.vk.tv.R.id.bottomSheet;
    public static final int imageContainer = com.vk.tv.R.id.imageContainer;
    public static final int continue_button = com.vk.tv.R.id.continue_button;
    public static final int scopes_button = com.vk.tv.R.id.scopes_button;
    public static final int terms = com.vk.tv.R.id.terms;
    public static final int consent_view = com.vk.tv.R.id.consent_view;

    /**
     * The private constructor leaves the class with static ids only.
     */
    private IdRes() {
    }
}
