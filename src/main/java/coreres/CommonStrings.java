package coreres;

/** Resource ids, each the R field of the same name. */
public final class CommonStrings {
    public static final int errorMessage = com.vk.tv.R.string.errorMessage;

    private CommonStrings() {
    }
}
