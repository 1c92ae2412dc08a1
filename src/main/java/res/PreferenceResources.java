package res;

/** Resource ids, each the R field of the same name. */
public final class PreferenceResources {
    public static final int radioButton = com.vk.tv.R.layout.radioButton;

    private PreferenceResources() {
    }
}
