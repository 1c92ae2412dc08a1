package resources;

/** Resource ids, each the R field of the same name. */
public final class ArrayIds {
    public static final int months = com.vk.tv.R.id.months;

    private ArrayIds() {
    }
}
