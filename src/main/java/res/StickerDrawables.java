package res;

/** Resource ids, each the R field of the same name. */
public final class StickerDrawables {
    public static final int placeholder = com.vk.tv.R.drawable.placeholder;

    private StickerDrawables() {
    }
}
