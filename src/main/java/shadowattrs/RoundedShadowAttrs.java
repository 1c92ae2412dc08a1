package shadowattrs;

/** Resource ids, each the R field of the same name. */
public final class RoundedShadowAttrs {
    public static final int styleable = com.vk.tv.R.attr.styleable;
    public static final int colorIndex = com.vk.tv.R.attr.colorIndex;
    public static final int shadowSizeIndex = com.vk.tv.R.dimen.shadowSizeIndex;
    public static final int cornerRadiusIndex = com.vk.tv.R.dimen.cornerRadiusIndex;

    private RoundedShadowAttrs() {
    }
}
