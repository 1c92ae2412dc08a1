package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class ArrayResIds {
    public static final int months = com.vk.tv.R.id.months;

    private ArrayResIds() {
    }
}
