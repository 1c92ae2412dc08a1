package settings;

/** Resource ids, each the R field of the same name. */
public final class SettingsIds {
    public static final int modal_settings_option_cell = com.vk.tv.R.id.modal_settings_option_cell;

    private SettingsIds() {
    }
}
