package res;

/** Resource ids, each the R field of the same name. */
public final class ModerationItemStyleable {
    public static final int[] ModerationItem = com.vk.tv.R.styleable.ModerationItem;
    public static final int ModerationItem_mciIconCornerRadius = com.vk.tv.R.styleable.ModerationItem_mciIconCornerRadius;
    public static final int ModerationItem_mciIconSize = com.vk.tv.R.styleable.ModerationItem_mciIconSize;

    private ModerationItemStyleable() {
    }
}
