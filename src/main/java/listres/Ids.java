package listres;

/** Resource ids, each the R field of the same name. */
public final class Ids {
    public static final int error_text = com.vk.tv.R.id.error_text;
    public static final int error_button = com.vk.tv.R.id.error_button;

    private Ids() {
    }
}
