/*
 * The array is passed to obtainStyledAttributes, each int is an index into the returned
 * TypedArray, and that TypedArray must be recycled after reading.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Styleable {
    public static final int[] seekBar = com.vk.tv.R.styleable.seekBar;
    /**
     * Each index is valid only with a TypedArray obtained from the seekBar array.
     */
    public static final int seekBarBufferedColor = com.vk.tv.R.styleable.seekBar_bufferedColor;
    public static final int seekBarProgressColor = com.vk.tv.R.styleable.seekBar_progressColor;
    public static final int seekBarAdProgressColor = com.vk.tv.R.styleable.seekBar_adProgressColor;
    public static final int seekBarAdBufferedColor = com.vk.tv.R.styleable.seekBar_adBufferedColor;
    public static final int seekBarThumbColor = com.vk.tv.R.styleable.seekBar_thumbColor;

    private Styleable() {
    }
}
