/*
 * Exposes the masked date field's styleable: the int array lists its attribute ids, and each other
 * constant is an index into that array, used to read the TypedArray that obtainStyledAttributes
 * returns.
 */
package authresources;

/** Resource ids, each the R field of the same name. */
public final class Styleables {
    public static final int[] VkMaskedDateEditText = com.vk.tv.R.styleable.VkMaskedDateEditText;
    /**
     * These indexes match only the array above, so read them from a TypedArray obtained with that
     * array.
     */
    public static final int VkMaskedDateEditText_background = com.vk.tv.R.styleable.VkMaskedDateEditText_background;
    public static final int VkMaskedDateEditText_emptyIconColor = com.vk.tv.R.styleable.VkMaskedDateEditText_emptyIconColor;
    public static final int VkMaskedDateEditText_filledIconColor = com.vk.tv.R.styleable.VkMaskedDateEditText_filledIconColor;
    public static final int VkMaskedDateEditText_filledTextColor = com.vk.tv.R.styleable.VkMaskedDateEditText_filledTextColor;
    public static final int VkMaskedDateEditText_maskTextColor = com.vk.tv.R.styleable.VkMaskedDateEditText_maskTextColor;

    private Styleables() {
    }
}
