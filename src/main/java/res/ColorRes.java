package res;

/** Resource ids, each the R field of the same name. */
public final class ColorRes {
    public static final int secondary_text = com.vk.tv.R.color.secondary_text;
    public static final int check_tint = com.vk.tv.R.color.check_tint;
    public static final int vk_superapp_exclude_background_20 = com.vk.tv.R.color.vk_superapp_exclude_background_20;

    private ColorRes() {
    }
}
