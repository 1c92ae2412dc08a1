package mt0;

/** Resource ids, each the R field of the same name. */
public final class UgcIds {
    public static final int textLink = com.vk.tv.R.id.textLink;

    private UgcIds() {
    }
}
