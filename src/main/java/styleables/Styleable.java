/*
 * Holds the styleable data of the expired story snippet in messages: the attribute array and its
 * line colour, icon, text colour and icon tint entries.
 */
package styleables;

/** Resource ids, each the R field of the same name. */
public final class Styleable {
    /**
     * This array goes to obtainStyledAttributes, and the four ints below index into the TypedArray
     * it returns.
     */
    public static final int[] MsgPartExpiredStorySnippet = com.vk.tv.R.styleable.MsgPartExpiredStorySnippet;
    public static final int MsgPartExpiredStorySnippet_lineColor = com.vk.tv.R.styleable.MsgPartExpiredStorySnippet_lineColor;
    public static final int MsgPartExpiredStorySnippet_icon = com.vk.tv.R.styleable.MsgPartExpiredStorySnippet_icon;
    public static final int MsgPartExpiredStorySnippet_textColor = com.vk.tv.R.styleable.MsgPartExpiredStorySnippet_textColor;
    public static final int MsgPartExpiredStorySnippet_iconTint = com.vk.tv.R.styleable.MsgPartExpiredStorySnippet_iconTint;

    /**
     * There are no instances; only the static fields are used.
     */
    private Styleable() {
    }
}
