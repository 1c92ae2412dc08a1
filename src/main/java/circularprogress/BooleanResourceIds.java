package circularprogress;

/** Resource ids, each the R field of the same name. */
public final class BooleanResourceIds {
    public static final int defaultIndeterminate = com.vk.tv.R.bool.defaultIndeterminate;
    public static final int defaultAutoStart = com.vk.tv.R.bool.defaultAutoStart;

    private BooleanResourceIds() {
    }
}
