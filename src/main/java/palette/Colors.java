package palette;

/** Resource ids, each the R field of the same name. */
public final class Colors {
    public static final int controlsTint = com.vk.tv.R.color.controlsTint;

    private Colors() {
    }
}
