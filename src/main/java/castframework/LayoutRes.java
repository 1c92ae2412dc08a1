package castframework;

/** Resource ids, each the R field of the same name. */
public final class LayoutRes {
    public static final int expandedControllerActivity = com.vk.tv.R.layout.expandedControllerActivity;

    private LayoutRes() {
    }
}
