package marketui;

/** Resource ids, each the R field of the same name. */
public final class ResId {
    public static final int rating_text = com.vk.tv.R.id.rating_text;
    public static final int reviews_text = com.vk.tv.R.id.reviews_text;

    private ResId() {
    }
}
