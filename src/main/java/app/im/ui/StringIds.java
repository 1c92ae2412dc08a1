/*
 * String ids copied from the string group of com.vk.tv.R, for content descriptions, accessibility
 * texts and action titles. Each is read with getString or set through a view's text or content
 * description setters.
 */
package app.im.ui;

/** Resource ids, each the R field of the same name. */
public final class StringIds {
    public static final int shareContentDescription = com.vk.tv.R.string.shareContentDescription;
    public static final int accessibilityMsgWithAttaches = com.vk.tv.R.string.accessibilityMsgWithAttaches;
    public static final int accessibilityMsgRead = com.vk.tv.R.string.accessibilityMsgRead;
    public static final int accessibilityMsgUnread = com.vk.tv.R.string.accessibilityMsgUnread;
    public static final int chat_profile_action_more = com.vk.tv.R.string.chat_profile_action_more;
    /**
     * The action titles are listed out of numeric order by name. Each field stands alone, so their
     * order carries no meaning.
     */
    public static final int actionFourTitle = com.vk.tv.R.string.actionFourTitle;
    public static final int actionSixTitle = com.vk.tv.R.string.actionSixTitle;
    public static final int actionTwoTitle = com.vk.tv.R.string.actionTwoTitle;
    public static final int actionOneTitle = com.vk.tv.R.string.actionOneTitle;
    public static final int actionThreeTitle = com.vk.tv.R.string.actionThreeTitle;
    public static final int actionFiveTitle = com.vk.tv.R.string.actionFiveTitle;
    public static final int actionEightTitle = com.vk.tv.R.string.actionEightTitle;
    public static final int actionNineTitle = com.vk.tv.R.string.actionNineTitle;
    public static final int actionSevenTitle = com.vk.tv.R.string.actionSevenTitle;
    public static final int transcriptButtonDescription = com.vk.tv.R.string.transcriptButtonDescription;

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private StringIds() {
    }
}
