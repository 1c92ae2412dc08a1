package resources;

/** Resource ids, each the R field of the same name. */
public final class ButtonStyles {
    public static final int addButtonStyle = com.vk.tv.R.style.addButtonStyle;

    private ButtonStyles() {
    }
}
