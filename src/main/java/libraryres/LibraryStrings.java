package libraryres;

/** Resource ids, each the R field of the same name. */
public final class LibraryStrings {
    public static final int CANCEL_BUTTON = com.vk.tv.R.string.CANCEL_BUTTON;

    private LibraryStrings() {
    }
}
