package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollColors {
    public static final int highlight = com.vk.tv.R.attr.highlight;
    public static final int background = com.vk.tv.R.attr.background;
    public static final int mask = com.vk.tv.R.attr.mask;

    private PollColors() {
    }
}
