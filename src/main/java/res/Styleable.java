package res;

/** Resource ids, each the R field of the same name. */
public final class Styleable {
    public static final int[] AspectRatioFrameLayout = com.vk.tv.R.styleable.AspectRatioFrameLayout;
    public static final int AspectRatioFrameLayout_aspectRatio = com.vk.tv.R.styleable.AspectRatioFrameLayout_aspectRatio;

    private Styleable() {
    }
}
