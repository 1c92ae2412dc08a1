package stickersres;

/** Resource ids, each the R field of the same name. */
public final class StickerStrings {
    public static final int authorSubscriptionText = com.vk.tv.R.string.authorSubscriptionText;

    private StickerStrings() {
    }
}
