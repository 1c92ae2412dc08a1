/*
 * Gathers styleable data as static finals: two int arrays of attribute ids, and otherwise ints
 * copied from R.styleable index fields. A view passes an array to obtainStyledAttributes and reads
 * each value from the returned TypedArray at one of these indexes, then recycles the TypedArray.
 */
package ids;

/** Resource ids, each the R field of the same name. */
public final class StyleableIds {
    /**
     * This is the attribute array for obtainStyledAttributes. The index fields below only make
     * sense against a TypedArray obtained with it, for example getText(titleAttr).
     */
    public static final int[] MusicToggler = com.vk.tv.R.styleable.MusicToggler;
    public static final int iconTintAttr = com.vk.tv.R.styleable.MusicToggler_iconTintAttr;
    public static final int toggleIconAttr = com.vk.tv.R.styleable.MusicToggler_toggleIconAttr;
    public static final int titleAttr = com.vk.tv.R.styleable.MusicToggler_titleAttr;
    public static final int titleColorAttr = com.vk.tv.R.styleable.MusicToggler_titleColorAttr;
    public static final int titleSizeAttr = com.vk.tv.R.styleable.MusicToggler_titleSizeAttr;
    public static final int titleFontAttr = com.vk.tv.R.styleable.MusicToggler_titleFontAttr;
    public static final int subtitleAttr = com.vk.tv.R.styleable.MusicToggler_subtitleAttr;
    public static final int subtitleColorAttr = com.vk.tv.R.styleable.MusicToggler_subtitleColorAttr;
    public static final int subtitleSizeAttr = com.vk.tv.R.styleable.MusicToggler_subtitleSizeAttr;
    public static final int subtitleFontAttr = com.vk.tv.R.styleable.MusicToggler_subtitleFontAttr;
    public static final int checkedAttr = com.vk.tv.R.styleable.MusicToggler_checkedAttr;
    public static final int[] MusicActionButton = com.vk.tv.R.styleable.MusicToggler;
    public static final int textStyleAttr = com.vk.tv.R.styleable.MusicToggler_textStyleAttr;
    public static final int tintAttr = com.vk.tv.R.styleable.MusicToggler_tintAttr;
    public static final int iconAttr = com.vk.tv.R.styleable.MusicToggler_iconAttr;
    public static final int textAttr = com.vk.tv.R.styleable.MusicToggler_textAttr;

    /**
     * Private and empty, leaving no instances.
     */
    private StyleableIds() {
    }
}
