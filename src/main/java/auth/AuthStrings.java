package auth;

/** Resource ids, each the R field of the same name. */
public final class AuthStrings {
    public static final int codeError = com.vk.tv.R.string.codeError;

    private AuthStrings() {
    }
}
