/*
 * View ids copied from the id group of com.vk.tv.R. Any of them can also serve as a key for
 * View.setTag(int, Object), which accepts only resource ids.
 */
package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    public static final int profileTabsTabLayout = com.vk.tv.R.id.profileTabsTabLayout;
    public static final int profileTabsViewpager = com.vk.tv.R.id.profileTabsViewpager;
    public static final int SWIPE_VIEW_TAG = com.vk.tv.R.id.SWIPE_VIEW_TAG;
    /**
     * The five numbered action ids are separate values. Their numbers are part of the names, not
     * offsets from one another.
     */
    public static final int vkim_chat_profile_action1 = com.vk.tv.R.id.vkim_chat_profile_action1;
    public static final int vkim_chat_profile_action2 = com.vk.tv.R.id.vkim_chat_profile_action2;
    public static final int vkim_chat_profile_action3 = com.vk.tv.R.id.vkim_chat_profile_action3;
    public static final int vkim_chat_profile_action4 = com.vk.tv.R.id.vkim_chat_profile_action4;
    public static final int vkim_chat_profile_action5 = com.vk.tv.R.id.vkim_chat_profile_action5;
    public static final int image_view = com.vk.tv.R.id.image_view;
    public static final int text_view = com.vk.tv.R.id.text_view;

    private IdRes() {
    }
}
