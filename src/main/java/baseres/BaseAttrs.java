package baseres;

/** Resource ids, each the R field of the same name. */
public final class BaseAttrs {
    public static final int list_style = com.vk.tv.R.attr.list_style;

    private BaseAttrs() {
    }
}
