package res;

/** Resource ids, each the R field of the same name. */
public final class StyleIds {
    public static final int avatarStyle = com.vk.tv.R.style.avatarStyle;

    private StyleIds() {
    }
}
