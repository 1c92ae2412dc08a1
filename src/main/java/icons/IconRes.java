package icons;

/** Resource ids, each the R field of the same name. */
public final class IconRes {
    public static final int back = com.vk.tv.R.drawable.back;
    public static final int socialNet = com.vk.tv.R.drawable.socialNet;

    private IconRes() {
    }
}
