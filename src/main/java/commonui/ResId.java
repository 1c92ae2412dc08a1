package commonui;

/** Resource ids, each the R field of the same name. */
public final class ResId {
    public static final int positive_button = com.vk.tv.R.id.positive_button;
    public static final int negative_button = com.vk.tv.R.id.negative_button;

    private ResId() {
    }
}
