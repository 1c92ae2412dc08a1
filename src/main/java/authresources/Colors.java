package authresources;

/** Resource ids, each the R field of the same name. */
public final class Colors {
    public static final int iconColor = com.vk.tv.R.color.iconColor;

    private Colors() {
    }
}
