/*
 * Drawable ids copied from com.vk.tv.R, each passed to a drawable lookup such as
 * ContextCompat.getDrawable or ImageView.setImageResource.
 */
package app.holder2;

/** Resource ids, each the R field of the same name. */
public final class DrawableRes {
    public static final int icon = com.vk.tv.R.drawable.icon;
    public static final int fake_contact_avatar_bottom = com.vk.tv.R.drawable.fake_contact_avatar_bottom;
    public static final int fake_contact_avatar_top = com.vk.tv.R.drawable.fake_contact_avatar_top;
    public static final int playIcon = com.vk.tv.R.drawable.playIcon;
    public static final int pauseIcon = com.vk.tv.R.drawable.pauseIcon;
    public static final int pin = com.vk.tv.R.drawable.pin;
    public static final int unpin = com.vk.tv.R.drawable.unpin;

    /**
     * The private constructor keeps the class from being instantiated, so only its static fields
     * are used.
     */
    private DrawableRes() {
    }
}
