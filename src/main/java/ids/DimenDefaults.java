package ids;

/** Theme attributes that views fall back to when their layout sets no colour: the R field named. */
public final class DimenDefaults {
    public static final int defaultTint = com.vk.tv.R.attr.vk_text_primary;
    public static final int defaultSecondaryTint = com.vk.tv.R.attr.vk_text_secondary;
}
