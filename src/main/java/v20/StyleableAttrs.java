/*
 * Exposes two styleables from the R class, RatioImageView and BubbleLayout. Each has an attribute
 * array for obtainStyledAttributes and index constants into the returned TypedArray.
 */
package v20;

/** Resource ids, each the R field of the same name. */
public final class StyleableAttrs {
    /**
     * Read its ratio with the RatioImageView_ratio index below.
     */
    public static final int[] RatioImageView = com.vk.tv.R.styleable.RatioImageView;
    public static final int RatioImageView_ratio = com.vk.tv.R.styleable.RatioImageView_ratio;
    /**
     * The three view indices below address this array's TypedArray, not the view ids.
     */
    public static final int[] BubbleLayout = com.vk.tv.R.styleable.BubbleLayout;
    public static final int BubbleLayout_leftView = com.vk.tv.R.styleable.BubbleLayout_leftView;
    public static final int BubbleLayout_centerView = com.vk.tv.R.styleable.BubbleLayout_centerView;
    public static final int BubbleLayout_rightView = com.vk.tv.R.styleable.BubbleLayout_rightView;

    private StyleableAttrs() {
    }
}
