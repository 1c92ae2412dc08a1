package constants;

/** Resource ids, each the R field of the same name. */
public final class Constants {
    public static final int scroll_shadow = com.vk.tv.R.drawable.scroll_shadow;

    private Constants() {
    }
}
