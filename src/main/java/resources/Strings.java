/*
 * Groups string ids as static int constants with no lookup code of their own; the private
 * constructor keeps other classes from creating instances.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class Strings {
    /**
     * Read these with Context.getString, which returns text for the context's current locale
     * configuration.
     */
    public static final int vc_audio_mode = com.vk.tv.R.string.vc_audio_mode;
    public static final int downloadFileMessage = com.vk.tv.R.string.downloadFileMessage;
    public static final int downloadFileTitle = com.vk.tv.R.string.downloadFileTitle;
    public static final int downloadFileConfirm = com.vk.tv.R.string.downloadFileConfirm;
    public static final int downloadFileCancel = com.vk.tv.R.string.downloadFileCancel;
    public static final int biometricTitle = com.vk.tv.R.string.biometricTitle;
    public static final int biometricSubtitle = com.vk.tv.R.string.biometricSubtitle;
    public static final int subAppMigrationTitle = com.vk.tv.R.string.subAppMigrationTitle;
    public static final int askPasswordLoginTitle = com.vk.tv.R.string.askPasswordLoginTitle;
    public static final int sharedIconFirstTitle = com.vk.tv.R.string.sharedIconFirstTitle;
    public static final int sharedIconThirdTitle = com.vk.tv.R.string.sharedIconThirdTitle;
    public static final int sharedIconSecondTitle = com.vk.tv.R.string.sharedIconSecondTitle;
    /**
     * No field refers to another, so adding, removing or reordering fields changes no other value.
     */
    public static final int truncationSuffix = com.vk.tv.R.string.truncationSuffix;
    public static final int editDomainRestartTitle = com.vk.tv.R.string.editDomainRestartTitle;
    public static final int editDomainRestartSubtitle = com.vk.tv.R.string.editDomainRestartSubtitle;
    public static final int restartCancel = com.vk.tv.R.string.restartCancel;
    public static final int restartConfirm = com.vk.tv.R.string.restartConfirm;
    public static final int togglesRestartTitle = com.vk.tv.R.string.togglesRestartTitle;
    public static final int togglesRestartSubtitle = com.vk.tv.R.string.togglesRestartSubtitle;
    /**
     * getString throws Resources.NotFoundException for an id that is not in the app's resources.
     */
    public static final int restrictionDefault = com.vk.tv.R.string.restrictionDefault;

    private Strings() {
    }
}
