package shadowattrs;

/** Resource ids, each the R field of the same name. */
public final class RoundedShadowAttrs {
    public static final int[] styleable = com.vk.tv.R.styleable.RoundedShadowView;
    public static final int colorIndex = com.vk.tv.R.styleable.RoundedShadowView_color;
    public static final int shadowSizeIndex = com.vk.tv.R.styleable.RoundedShadowView_shadowSize;
    public static final int cornerRadiusIndex = com.vk.tv.R.styleable.RoundedShadowView_cornerRadius;

    private RoundedShadowAttrs() {
    }
}
