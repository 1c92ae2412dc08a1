package listres;

/** Resource ids, each the R field of the same name. */
public final class Strings {
    public static final int error_default = com.vk.tv.R.string.error_default;

    private Strings() {
    }
}
