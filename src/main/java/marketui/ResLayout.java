package marketui;

/** Resource ids, each the R field of the same name. */
public final class ResLayout {
    public static final int rating_snippet = com.vk.tv.R.layout.rating_snippet;

    private ResLayout() {
    }
}
