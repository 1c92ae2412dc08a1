package iconres;

/** Resource ids, each the R field of the same name. */
public final class Icons {
    public static final int optionsIcon = com.vk.tv.R.drawable.optionsIcon;
    public static final int infoIcon = com.vk.tv.R.drawable.infoIcon;

    private Icons() {
    }
}
