package res;

/** Resource ids, each the R field of the same name. */
public final class Attrs {
    public static final int accent = com.vk.tv.R.attr.accent;

    private Attrs() {
    }
}
