package resources;

/** Resource ids, each the R field of the same name. */
public final class VideoQualityStyle {
    public static final int hintIconTint = com.vk.tv.R.style.hintIconTint;

    private VideoQualityStyle() {
    }
}
