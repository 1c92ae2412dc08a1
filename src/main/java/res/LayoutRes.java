/*
 * Names layout resource ids from R.layout, the kind of id that LayoutInflater.inflate and
 * setContentView take to build a view tree. Every field here reads R.layout.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    public static final int subscription_sheet = com.vk.tv.R.layout.subscription_sheet;
    public static final int shortcut_activity = com.vk.tv.R.layout.shortcut_activity;
    public static final int activityCommunityPicker = com.vk.tv.R.layout.activityCommunityPicker;
    public static final int pickerSheet = com.vk.tv.R.layout.pickerSheet;
    public static final int groupItem = com.vk.tv.R.layout.groupItem;
    public static final int menu_recommendations = com.vk.tv.R.layout.menu_recommendations;
    public static final int menu_recommendation_item = com.vk.tv.R.layout.menu_recommendation_item;
    public static final int consent_sheet = com.vk.tv.R.layout.consent_sheet;

    /**
     * No instances: the private constructor leaves only the static ids.
     */
    private LayoutRes() {
    }
}
