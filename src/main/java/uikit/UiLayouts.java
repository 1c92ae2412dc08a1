package uikit;

/** Resource ids, each the R field of the same name. */
public final class UiLayouts {
    public static final int vkFormItemLayout = com.vk.tv.R.layout.vkFormItemLayout;

    private UiLayouts() {
    }
}
