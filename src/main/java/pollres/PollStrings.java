package pollres;

/** Resource ids, each the R field of the same name. */
public final class PollStrings {
    public static final int dateTimeTitle = com.vk.tv.R.string.dateTimeTitle;
    public static final int dateTimeSubtitle = com.vk.tv.R.string.dateTimeSubtitle;

    private PollStrings() {
    }
}
