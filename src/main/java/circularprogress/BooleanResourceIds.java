package circularprogress;

/** Resource ids, each the R field of the same name. */
public final class BooleanResourceIds {
    public static final int defaultIndeterminate = com.vk.tv.R.id.defaultIndeterminate;
    public static final int defaultAutoStart = com.vk.tv.R.id.defaultAutoStart;

    private BooleanResourceIds() {
    }
}
