package res;

/** Resource ids, each the R field of the same name. */
public final class StickerColors {
    public static final int bonusProgressBackground = com.vk.tv.R.attr.bonusProgressBackground;
    public static final int placeholderTint = com.vk.tv.R.color.placeholderTint;

    private StickerColors() {
    }
}
