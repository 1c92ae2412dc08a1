/*
 * Exposes the form item styleable from the R class: one attribute array plus the positions of its
 * attributes within that array.
 */
package uikit;

/** Resource ids, each the R field of the same name. */
public final class UiStyleables {
    /**
     * Pass this array to obtainStyledAttributes; the constants below are indices into the returned
     * TypedArray.
     */
    public static final int[] formItemLayout = com.vk.tv.R.styleable.formItemLayout;
    /**
     * This is a position in the TypedArray, not an attribute id.
     */
    public static final int formItemLayoutRequired = com.vk.tv.R.styleable.formItemLayout_required;
    public static final int formItemLayoutSubhead = com.vk.tv.R.styleable.formItemLayout_subhead;
    public static final int formItemLayoutCaption = com.vk.tv.R.styleable.formItemLayout_caption;
    public static final int formItemLayoutActiveInputIcon = com.vk.tv.R.styleable.formItemLayout_activeInputIcon;
    public static final int formItemLayoutActiveInputButtonContentDescription = com.vk.tv.R.styleable.formItemLayout_activeInputButtonContentDescription;

    private UiStyleables() {
    }
}
