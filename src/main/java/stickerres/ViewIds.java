package stickerres;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int packImage = com.vk.tv.R.id.packImage;
    public static final int packDescription = com.vk.tv.R.id.packDescription;
    public static final int packTitle = com.vk.tv.R.id.packTitle;
    public static final int packBadge = com.vk.tv.R.id.packBadge;
    public static final int packSecondaryInfo = com.vk.tv.R.id.packSecondaryInfo;

    private ViewIds() {
    }
}
