/*
 * Exposes the circular progress view's styleable array and its attribute indices under the same
 * names as in R. Code in this package passes the array to obtainStyledAttributes and reads each
 * attribute from the resulting TypedArray at its index.
 */
package circularprogress;

/** Resource ids, each the R field of the same name. */
public final class StyleableAttrIds {
    /**
     * The field refers to the same array object as the R field rather than a copy, so writing into
     * it would also change R's array.
     */
    public static final int[] CircularProgressView = com.vk.tv.R.styleable.CircularProgressView;
    /**
     * This field and the ones after it are positions in the CircularProgressView array, not
     * attribute ids, and are valid only against a TypedArray obtained for that array.
     */
    public static final int CircularProgressView_progress = com.vk.tv.R.styleable.CircularProgressView_progress;
    public static final int CircularProgressView_maxProgress = com.vk.tv.R.styleable.CircularProgressView_maxProgress;
    public static final int CircularProgressView_thickness = com.vk.tv.R.styleable.CircularProgressView_thickness;
    public static final int CircularProgressView_indeterminate = com.vk.tv.R.styleable.CircularProgressView_indeterminate;
    public static final int CircularProgressView_autoStart = com.vk.tv.R.styleable.CircularProgressView_autoStart;
    public static final int CircularProgressView_startAngle = com.vk.tv.R.styleable.CircularProgressView_startAngle;
    public static final int CircularProgressView_color = com.vk.tv.R.styleable.CircularProgressView_color;
    public static final int CircularProgressView_progressBackgroundColor = com.vk.tv.R.styleable.CircularProgressView_progressBackgroundColor;
    public static final int CircularProgressView_animationDuration = com.vk.tv.R.styleable.CircularProgressView_animationDuration;
    public static final int CircularProgressView_indeterminateDuration = com.vk.tv.R.styleable.CircularProgressView_indeterminateDuration;
    public static final int CircularProgressView_progressDuration = com.vk.tv.R.styleable.CircularProgressView_progressDuration;
    public static final int CircularProgressView_segmentCount = com.vk.tv.R.styleable.CircularProgressView_segmentCount;

    /**
     * The private constructor means the class is never instantiated and serves only as a holder of
     * ids.
     */
    private StyleableAttrIds() {
    }
}
