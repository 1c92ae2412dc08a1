package draweeres;

/** Resource ids, each the R field of the same name. */
public final class AvatarStyleable {
    public static final int[] attrs = com.vk.tv.R.styleable.attrs;
    public static final int borderWidth = com.vk.tv.R.styleable.attrs_borderWidth;
    public static final int radius = com.vk.tv.R.styleable.attrs_radius;
    public static final int borderColor = com.vk.tv.R.styleable.attrs_borderColor;

    private AvatarStyleable() {
    }
}
