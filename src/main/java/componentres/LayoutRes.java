package componentres;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    public static final int accentTabIndicator = com.vk.tv.R.layout.accentTabIndicator;
    public static final int secondaryTabIndicator = com.vk.tv.R.layout.secondaryTabIndicator;

    private LayoutRes() {
    }
}
