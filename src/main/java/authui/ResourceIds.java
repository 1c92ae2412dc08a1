/*
 * Exposes view ids from R.id under the same names, so code can find these widgets with
 * findViewById; each value is a generated id, not a position or an index.
 */
package authui;

/** Resource ids, each the R field of the same name. */
public final class ResourceIds {
    public static final int container = com.vk.tv.R.id.container;
    public static final int hint = com.vk.tv.R.id.hint;
    public static final int subtitle = com.vk.tv.R.id.subtitle;
    public static final int error = com.vk.tv.R.id.error;
    public static final int confirmPassword = com.vk.tv.R.id.confirmPassword;
    public static final int password = com.vk.tv.R.id.password;
    public static final int passwordInput = com.vk.tv.R.id.passwordInput;
    public static final int confirmInput = com.vk.tv.R.id.confirmInput;
    public static final int progress = com.vk.tv.R.id.progress;

    private ResourceIds() {
    }
}
