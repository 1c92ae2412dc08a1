package drawables;

/** Resource ids, each the R field of the same name. */
public final class CommonDrawables {
    public static final int defaultDurationBackground = com.vk.tv.R.drawable.defaultDurationBackground;

    private CommonDrawables() {
    }
}
