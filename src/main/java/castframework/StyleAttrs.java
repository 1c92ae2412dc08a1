package castframework;

/** Resource ids, each the R field of the same name. */
public final class StyleAttrs {
    public static final int[] expandedControllerStyle = com.vk.tv.R.styleable.expandedControllerStyle;

    private StyleAttrs() {
    }
}
