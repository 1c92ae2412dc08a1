package authresources;

/** Resource ids, each the R field of the same name. */
public final class Drawables {
    public static final int maskedDateBackground = com.vk.tv.R.drawable.maskedDateBackground;
    public static final int clearIcon = com.vk.tv.R.drawable.clearIcon;

    private Drawables() {
    }
}
