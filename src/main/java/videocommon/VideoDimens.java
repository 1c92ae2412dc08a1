package videocommon;

/** Resource ids, each the R field of the same name. */
public final class VideoDimens {
    public static final int similarVideoCornerRadius = com.vk.tv.R.dimen.similarVideoCornerRadius;

    private VideoDimens() {
    }
}
