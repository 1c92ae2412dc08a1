package castframework;

/** Resource ids, each the R field of the same name. */
public final class StyleRes {
    public static final int expandedController = com.vk.tv.R.style.expandedController;

    private StyleRes() {
    }
}
