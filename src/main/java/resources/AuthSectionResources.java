package resources;

/** Resource ids, each the R field of the same name. */
public final class AuthSectionResources {
    public static final int closeText = com.vk.tv.R.string.closeText;

    private AuthSectionResources() {
    }
}
