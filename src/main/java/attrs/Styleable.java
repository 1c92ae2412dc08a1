/*
 * Exposes the ids of the SegmentProgress styleable as static fields. A custom view reads its XML
 * attributes through them. The array field and the index fields are meant to be used together.
 */
package attrs;

/** Resource ids, each the R field of the same name. */
public final class Styleable {
    /**
     * This attribute array is passed to obtainStyledAttributes, and it is the only array field
     * here.
     */
    public static final int[] SegmentProgress = com.vk.tv.R.styleable.SegmentProgress;
    /**
     * Each int from here down is an index into the TypedArray that obtainStyledAttributes returns
     * for SegmentProgress, not an attribute id. It only means something when read from that
     * TypedArray.
     */
    public static final int SegmentProgress_focusedTrackHeight = com.vk.tv.R.styleable.SegmentProgress_focusedTrackHeight;
    public static final int SegmentProgress_trackHeight = com.vk.tv.R.styleable.SegmentProgress_trackHeight;
    public static final int SegmentProgress_cornerRadius = com.vk.tv.R.styleable.SegmentProgress_cornerRadius;
    public static final int SegmentProgress_minorCornerRadius = com.vk.tv.R.styleable.SegmentProgress_minorCornerRadius;
    public static final int SegmentProgress_segmentGap = com.vk.tv.R.styleable.SegmentProgress_segmentGap;
    public static final int SegmentProgress_segmentInset = com.vk.tv.R.styleable.SegmentProgress_segmentInset;
    public static final int SegmentProgress_thumbSize = com.vk.tv.R.styleable.SegmentProgress_thumbSize;
    public static final int SegmentProgress_anchorWidth = com.vk.tv.R.styleable.SegmentProgress_anchorWidth;
    public static final int SegmentProgress_anchorHeight = com.vk.tv.R.styleable.SegmentProgress_anchorHeight;

    /**
     * Private, so no instance of this holder can be made.
     */
    private Styleable() {
    }
}
