package resources;

/** Resource ids, each the R field of the same name. */
public final class CommonDrawables {
    public static final int durationBackground = com.vk.tv.R.drawable.durationBackground;

    private CommonDrawables() {
    }
}
