package resources;

/** Resource ids, each the R field of the same name. */
public final class IdRes {
    public static final int web_view = com.vk.tv.R.id.web_view;
    public static final int toolbar = com.vk.tv.R.id.toolbar;
    public static final int recycler = com.vk.tv.R.id.recycler;

    private IdRes() {
    }
}
