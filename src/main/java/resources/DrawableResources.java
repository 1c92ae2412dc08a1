/*
 * Pairs one drawable id with thin ContextCompat wrappers that load drawables and color state lists
 * against the caller's context and its theme.
 */
package resources;

/** Resource ids, each the R field of the same name. */
public final class DrawableResources {
    public static final int qrCodeLogo = com.vk.tv.R.drawable.qrCodeLogo;

    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    /**
     * The caller's context decides which resource configuration and theme the color state list is
     * read with.
     */
    public static android.content.res.ColorStateList getColorStateList(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getColorStateList(context, id);
    }

    /**
     * Makes the same call as getDrawable, so either method gives the same result for the same
     * context and id.
     */
    public static android.graphics.drawable.Drawable loadDrawable(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    private DrawableResources() {
    }
}
