package resources;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int secureTokenTitle = com.vk.tv.R.string.secureTokenTitle;
    public static final int secureTokenSubtitle = com.vk.tv.R.string.secureTokenSubtitle;
    public static final int streamViewersFormat = com.vk.tv.R.string.streamViewersFormat;
    public static final int separatorFormat = com.vk.tv.R.string.separatorFormat;

    private StringResources() {
    }
}
