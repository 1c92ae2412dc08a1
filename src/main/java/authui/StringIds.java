/*
 * Exposes string resource ids from R.string under the same names; each is an int that
 * Context.getString or Resources.getString turns into text for the current locale.
 */
package authui;

/** Resource ids, each the R field of the same name. */
public final class StringIds {
    public static final int passwordWeakLabel = com.vk.tv.R.string.passwordWeakLabel;
    public static final int passwordStrengthFormat = com.vk.tv.R.string.passwordStrengthFormat;
    public static final int passwordsMismatch = com.vk.tv.R.string.passwordsMismatch;
    public static final int passwordMinLengthError = com.vk.tv.R.string.passwordMinLengthError;
    public static final int passwordErrorLabel = com.vk.tv.R.string.passwordErrorLabel;
    public static final int passwordMediumLabel = com.vk.tv.R.string.passwordMediumLabel;
    public static final int passwordStrongLabel = com.vk.tv.R.string.passwordStrongLabel;
    public static final int passwordStrongFormat = com.vk.tv.R.string.passwordStrongFormat;
    public static final int passwordMinLengthHint = com.vk.tv.R.string.passwordMinLengthHint;

    /**
     * The private constructor means the class is never instantiated and only holds these
     * constants.
     */
    private StringIds() {
    }
}
