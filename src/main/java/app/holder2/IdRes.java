/*
 * View ids taken from the id group of com.vk.tv.R. They are looked up with findViewById on an
 * inflated layout, such as those listed in LayoutRes. Every field comes from the id group, each is
 * read statically, and the class keeps no state.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    /**
     * Resource ids are assigned when the app is built. They serve runtime lookups within one build
     * and are not values to store on disk or to compare across builds.
     */
    public static final int avatar = com.vk.tv.R.id.avatar;
    public static final int primary_text = com.vk.tv.R.id.primary_text;
    public static final int secondary_text = com.vk.tv.R.id.secondary_text;
    public static final int profileAvatar = com.vk.tv.R.id.profileAvatar;
    public static final int profileName = com.vk.tv.R.id.profileName;
    public static final int profileScreenName = com.vk.tv.R.id.profileScreenName;
    public static final int title = com.vk.tv.R.id.title;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int dialogTitle = com.vk.tv.R.id.dialogTitle;
    public static final int verifyBadge = com.vk.tv.R.id.verifyBadge;
    /**
     * findViewById returns null for an id the inflated layout lacks. A holder reading these from
     * its itemView must therefore match the layout it inflated.
     */
    public static final int dialogsList = com.vk.tv.R.id.dialogsList;
    public static final int msgTitle = com.vk.tv.R.id.msgTitle;
    public static final int msgHeaderDivider = com.vk.tv.R.id.msgHeaderDivider;
    public static final int msgHeader = com.vk.tv.R.id.msgHeader;
    public static final int msgBody = com.vk.tv.R.id.msgBody;
    public static final int msgTime = com.vk.tv.R.id.msgTime;
    public static final int statusIcon = com.vk.tv.R.id.statusIcon;
    public static final int pinIcon = com.vk.tv.R.id.pinIcon;
    public static final int mutedIcon = com.vk.tv.R.id.mutedIcon;
    public static final int button = com.vk.tv.R.id.button;
    public static final int searchEmptyView = com.vk.tv.R.id.searchEmptyView;
    public static final int searchLoadingView = com.vk.tv.R.id.searchLoadingView;
    public static final int searchRecycler = com.vk.tv.R.id.searchRecycler;
    public static final int primaryButton = com.vk.tv.R.id.primaryButton;
    public static final int secondaryButton = com.vk.tv.R.id.secondaryButton;
    public static final int placeholder_stub = com.vk.tv.R.id.placeholder_stub;
    public static final int dialogs_header_stub = com.vk.tv.R.id.dialogs_header_stub;
    public static final int progress = com.vk.tv.R.id.progress;
    public static final int app_bar_shadow = com.vk.tv.R.id.app_bar_shadow;
    public static final int audio_msg_player_container = com.vk.tv.R.id.audio_msg_player_container;
    public static final int audio_msg_player_stub = com.vk.tv.R.id.audio_msg_player_stub;
    public static final int fab = com.vk.tv.R.id.fab;
    public static final int search_stub = com.vk.tv.R.id.search_stub;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private IdRes() {
    }
}
