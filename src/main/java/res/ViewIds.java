package res;

/** Resource ids, each the R field of the same name. */
public final class ViewIds {
    public static final int delegate = com.vk.tv.R.id.delegate;
    public static final int title = com.vk.tv.R.id.title;

    private ViewIds() {
    }
}
