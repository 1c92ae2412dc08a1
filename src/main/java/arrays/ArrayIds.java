package arrays;

/** Resource ids, each the R field of the same name. */
public final class ArrayIds {
    public static final int month_names = com.vk.tv.R.id.month_names;

    private ArrayIds() {
    }
}
