package dratavan;

/** Resource ids, each the R field of the same name. */
public final class StyleIds {
    public static final int controlDescription = com.vk.tv.R.style.controlDescription;

    private StyleIds() {
    }
}
