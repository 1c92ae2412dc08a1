package imui;

/** Resource ids, each the R field of the same name. */
public final class RawIds {
    public static final int downloadAnimation = com.vk.tv.R.id.downloadAnimation;

    private RawIds() {
    }
}
