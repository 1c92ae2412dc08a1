package clipboard;

/** Resource ids, each the R field of the same name. */
public final class ClipboardStrings {
    public static final int copied = com.vk.tv.R.string.copied;

    private ClipboardStrings() {
    }
}
