package stickers;

/** Resource ids, each the R field of the same name. */
public final class DimenResIds {
    public static final int stickerSize = com.vk.tv.R.dimen.stickerSize;
    public static final int stickerItemSize = com.vk.tv.R.dimen.stickerItemSize;

    private DimenResIds() {
    }
}
