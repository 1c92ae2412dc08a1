package linkres;

/** Resource ids, each the R field of the same name. */
public final class LinkStrings {
    public static final int openLink = com.vk.tv.R.string.openLink;
    public static final int copyLink = com.vk.tv.R.string.copyLink;
    public static final int linkCopied = com.vk.tv.R.string.linkCopied;

    private LinkStrings() {
    }
}
