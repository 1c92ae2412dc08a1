package authresources;

/** Resource ids, each the R field of the same name. */
public final class Layouts {
    public static final int maskedDateEditText = com.vk.tv.R.layout.maskedDateEditText;

    private Layouts() {
    }
}
