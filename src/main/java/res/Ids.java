/*
 * Names a second set of R.id view ids for Java callers, used to find views inside inflated
 * layouts. The set overlaps IdRes, ResId, TextFormatter and RouletteIds. toolbar, title and
 * subtitle read the very same R.id fields there, so for those views either class's constant works,
 * and the values stay equal after every rebuild because they come from one source.
 */
package res;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int longtapItem = com.vk.tv.R.id.longtapItem;
    public static final int consentAppName = com.vk.tv.R.id.consentAppName;
    public static final int consentInfoIcon = com.vk.tv.R.id.consentInfoIcon;
    public static final int consentInfoTitle = com.vk.tv.R.id.consentInfoTitle;
    public static final int consentInfoSubtitle = com.vk.tv.R.id.consentInfoSubtitle;
    public static final int toolbar = com.vk.tv.R.id.toolbar;
    public static final int play_pause = com.vk.tv.R.id.play_pause;
    public static final int title = com.vk.tv.R.id.title;
    /**
     * progress is an id from R.id. Drawables.progress has the same name but reads R.drawable, so
     * the two are different resource types and are not interchangeable.
     */
    public static final int progress = com.vk.tv.R.id.progress;
    public static final int counter = com.vk.tv.R.id.counter;
    public static final int speed_container = com.vk.tv.R.id.speed_container;
    public static final int speed = com.vk.tv.R.id.speed;
    public static final int close = com.vk.tv.R.id.close;
    public static final int dialogAvatar = com.vk.tv.R.id.dialogAvatar;
    public static final int dialogIcon = com.vk.tv.R.id.dialogIcon;
    public static final int dialogTitle = com.vk.tv.R.id.dialogTitle;
    public static final int dialogSubtitle = com.vk.tv.R.id.dialogSubtitle;
    public static final int membersAvatars = com.vk.tv.R.id.membersAvatars;
    public static final int actionText = com.vk.tv.R.id.actionText;
    public static final int inviterAvatar = com.vk.tv.R.id.inviterAvatar;
    public static final int inviterName = com.vk.tv.R.id.inviterName;
    public static final int acceptButton = com.vk.tv.R.id.acceptButton;
    public static final int moreButton = com.vk.tv.R.id.moreButton;
    public static final int msgRequestStub = com.vk.tv.R.id.msgRequestStub;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int actionButton = com.vk.tv.R.id.actionButton;
    public static final int rightButton = com.vk.tv.R.id.rightButton;
    public static final int rightIcon = com.vk.tv.R.id.rightIcon;
    public static final int rightContainer = com.vk.tv.R.id.rightContainer;
    public static final int leftContainer = com.vk.tv.R.id.leftContainer;
    public static final int leftIcon = com.vk.tv.R.id.leftIcon;
    public static final int leftImage = com.vk.tv.R.id.leftImage;
    public static final int leftPlaceholder = com.vk.tv.R.id.leftPlaceholder;
    public static final int pointsImage = com.vk.tv.R.id.pointsImage;
    public static final int points = com.vk.tv.R.id.points;
    public static final int button = com.vk.tv.R.id.button;
    public static final int proportionBackground = com.vk.tv.R.id.proportionBackground;
    public static final int proportionGuideline = com.vk.tv.R.id.proportionGuideline;
    public static final int selectedBackground = com.vk.tv.R.id.selectedBackground;
    public static final int winIcon = com.vk.tv.R.id.winIcon;
    /**
     * checkIcon is a view id from R.id, whereas DrawableRes.checkIcon reads R.attr. Passing one
     * where the other is expected would look up a different kind of resource.
     */
    public static final int checkIcon = com.vk.tv.R.id.checkIcon;
    public static final int statistic = com.vk.tv.R.id.statistic;

    /**
     * Private constructor: the class has no instances and is reached only through its static
     * fields.
     */
    private Ids() {
    }
}
