package uikit;

/** Resource ids, each the R field of the same name. */
public final class UiStrings {
    public static final int requiredSubheadDescription = com.vk.tv.R.string.requiredSubheadDescription;

    private UiStrings() {
    }
}
