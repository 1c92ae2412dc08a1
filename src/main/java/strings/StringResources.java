package strings;

/** Resource ids, each the R field of the same name. */
public final class StringResources {
    public static final int moreButtonDescription = com.vk.tv.R.string.moreButtonDescription;

    private StringResources() {
    }
}
