package titles;

/** Resource ids, each the R field of the same name. */
public final class TitleStrings {
    public static final int connecting_alt = com.vk.tv.R.string.connecting_alt;
    public static final int connecting = com.vk.tv.R.string.connecting;

    private TitleStrings() {
    }
}
