package resources;

/** Resource ids, each the R field of the same name. */
public final class LibverifyR {
    public static final int permissionsTitle = com.vk.tv.R.string.permissionsTitle;
    public static final int permissionsMessage = com.vk.tv.R.string.permissionsMessage;
    public static final int permissionsPrimaryButton = com.vk.tv.R.string.permissionsPrimaryButton;
    public static final int permissionsSecondaryButton = com.vk.tv.R.string.permissionsSecondaryButton;
    /** The request code of the libverify screen's permission request (no resource). */
    public static final int permissionsRequestCode = 1001;

    private LibverifyR() {
    }
}
