/*
 * Layout ids copied from the layout group of com.vk.tv.R, each passed to LayoutInflater.inflate or
 * to a constructor that inflates it.
 */
package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int profileTabsContainer = com.vk.tv.R.layout.profileTabsContainer;
    public static final int chat_profile_actions = com.vk.tv.R.layout.chat_profile_actions;
    public static final int chat_profile_text_image_button = com.vk.tv.R.layout.chat_profile_text_image_button;
    public static final int anonym_call_join_data = com.vk.tv.R.layout.anonym_call_join_data;
    public static final int anonym_call_join_progress = com.vk.tv.R.layout.anonym_call_join_progress;
    public static final int anonym_call_join_bottom = com.vk.tv.R.layout.anonym_call_join_bottom;
    public static final int text_image_button = com.vk.tv.R.layout.text_image_button;

    /**
     * The private constructor keeps the class from being instantiated; it only carries these
     * static values.
     */
    private LayoutIds() {
    }
}
