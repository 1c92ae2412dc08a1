package layouts;

/** Resource ids, each the R field of the same name. */
public final class LayoutIds {
    public static final int mentionHint = com.vk.tv.R.layout.mentionHint;

    private LayoutIds() {
    }
}
