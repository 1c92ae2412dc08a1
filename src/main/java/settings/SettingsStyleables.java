/*
 * Holds the styleable arrays for the privacy option and for the settings row. Each array is
 * followed by its attribute indexes, and each index is a position in the array just above it, used
 * when reading a TypedArray.
 */
package settings;

/** Resource ids, each the R field of the same name. */
public final class SettingsStyleables {
    public static final int[] ModalSettingsPrivacyOption = com.vk.tv.R.styleable.ModalSettingsPrivacyOption;
    public static final int ModalSettingsPrivacyOption_title = com.vk.tv.R.styleable.ModalSettingsPrivacyOption_title;
    public static final int[] ModalSettingsRowView = com.vk.tv.R.styleable.ModalSettingsRowView;
    public static final int ModalSettingsRowView_title = com.vk.tv.R.styleable.ModalSettingsRowView_title;
    public static final int ModalSettingsRowView_hint = com.vk.tv.R.styleable.ModalSettingsRowView_hint;

    private SettingsStyleables() {
    }
}
