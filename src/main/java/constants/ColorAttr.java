package constants;

/** Resource ids, each the R field of the same name. */
public final class ColorAttr {
    public static final int darkColor = com.vk.tv.R.attr.darkColor;
    public static final int lightColor = com.vk.tv.R.attr.lightColor;
    public static final int normalColor = com.vk.tv.R.attr.normalColor;
    public static final int ultraLightColor = com.vk.tv.R.attr.ultraLightColor;
    public static final int whiteColor = com.vk.tv.R.attr.whiteColor;

    private ColorAttr() {
    }
}
