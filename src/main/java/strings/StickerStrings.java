package strings;

/** Resource ids, each the R field of the same name. */
public final class StickerStrings {
    public static final int stickerDescription = com.vk.tv.R.string.stickerDescription;

    private StickerStrings() {
    }
}
