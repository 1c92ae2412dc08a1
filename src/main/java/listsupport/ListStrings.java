package listsupport;

/** Resource ids, each the R field of the same name. */
public final class ListStrings {
    public static final int emptyDefaultText = com.vk.tv.R.string.emptyDefaultText;

    private ListStrings() {
    }
}
