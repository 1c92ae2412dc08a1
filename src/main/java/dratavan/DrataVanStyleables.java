/*
 * Exposes the LiveShineStyleable and VideoInfoTextView attribute arrays, with the indexes that
 * pick each attribute out of a TypedArray obtained from them.
 */
package dratavan;

/** Resource ids, each the R field of the same name. */
public final class DrataVanStyleables {
    public static final int[] LiveShineStyleable = com.vk.tv.R.styleable.LiveShineStyleable;
    /**
     * These are indexes into LiveShineStyleable only; they drop the LiveShineStyleable_ prefix of
     * their R names, unlike VideoInfoTextView_ellipsizeEnabled.
     */
    public static final int shineWidth = com.vk.tv.R.styleable.LiveShineStyleable_shineWidth;
    public static final int shineHeight = com.vk.tv.R.styleable.LiveShineStyleable_shineHeight;
    public static final int cornerRadius = com.vk.tv.R.styleable.LiveShineStyleable_cornerRadius;
    public static final int padding = com.vk.tv.R.styleable.LiveShineStyleable_padding;
    public static final int innerPadding = com.vk.tv.R.styleable.LiveShineStyleable_innerPadding;
    public static final int shineBackground = com.vk.tv.R.styleable.LiveShineStyleable_shineBackground;
    public static final int[] VideoInfoTextView = com.vk.tv.R.styleable.VideoInfoTextView;
    public static final int VideoInfoTextView_ellipsizeEnabled = com.vk.tv.R.styleable.VideoInfoTextView_ellipsizeEnabled;

    /**
     * Private, so no other code can instantiate it.
     */
    private DrataVanStyleables() {
    }
}
