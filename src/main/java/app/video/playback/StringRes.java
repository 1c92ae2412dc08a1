/*
 * Gathers string resource ids for the playback code as static ints, every one taken from R.string.
 * The class keeps no state and is never instantiated.
 */
package app.video.playback;

/** Resource ids, each the R field of the same name. */
public final class StringRes {
    public static final int live_add_button = com.vk.tv.R.string.live_add_button;
    public static final int comment_too_often = com.vk.tv.R.string.comment_too_often;
    public static final int comment_send_error = com.vk.tv.R.string.comment_send_error;
    public static final int live_stat_empty = com.vk.tv.R.string.live_stat_empty;
    /**
     * These four ids form a grid of added and removed, each with a user and a group variant,
     * listed user first.
     */
    public static final int friend_added_user = com.vk.tv.R.string.friend_added_user;
    public static final int friend_added_group = com.vk.tv.R.string.friend_added_group;
    public static final int friend_removed_user = com.vk.tv.R.string.friend_removed_user;
    public static final int friend_removed_group = com.vk.tv.R.string.friend_removed_group;
    /**
     * This block has the same user and group split, but it lists the group pair before the user
     * pair.
     */
    public static final int group_subscribed = com.vk.tv.R.string.group_subscribed;
    public static final int group_unsubscribed = com.vk.tv.R.string.group_unsubscribed;
    public static final int user_subscribed = com.vk.tv.R.string.user_subscribed;
    public static final int user_unsubscribed = com.vk.tv.R.string.user_unsubscribed;
    public static final int link_copied = com.vk.tv.R.string.link_copied;
    public static final int video_added = com.vk.tv.R.string.video_added;
    public static final int video_removed = com.vk.tv.R.string.video_removed;
    /**
     * Eleven ids follow in two parallel sets, the group set before the user set. The group set has
     * six ids against the user set's five. live_group_request_button has no user counterpart, so
     * code that chooses between the sets must handle that one case on its own.
     */
    public static final int live_group_subscribe_button_alt = com.vk.tv.R.string.live_group_subscribe_button_alt;
    public static final int live_group_subscribe_button = com.vk.tv.R.string.live_group_subscribe_button;
    public static final int live_group_subscribed_button = com.vk.tv.R.string.live_group_subscribed_button;
    public static final int live_group_waiting_button = com.vk.tv.R.string.live_group_waiting_button;
    public static final int live_group_cancel_subscribe = com.vk.tv.R.string.live_group_cancel_subscribe;
    public static final int live_group_request_button = com.vk.tv.R.string.live_group_request_button;
    public static final int live_user_subscribe_button_alt = com.vk.tv.R.string.live_user_subscribe_button_alt;
    public static final int live_user_subscribe_button = com.vk.tv.R.string.live_user_subscribe_button;
    public static final int live_user_subscribed_button = com.vk.tv.R.string.live_user_subscribed_button;
    public static final int live_user_waiting_button = com.vk.tv.R.string.live_user_waiting_button;
    public static final int live_user_cancel_subscribe = com.vk.tv.R.string.live_user_cancel_subscribe;

    /**
     * Private, so no instance of this holder can be made.
     */
    private StringRes() {
    }
}
