/*
 * Wraps ContextCompat.getDrawable, which loads the drawable against the given context and its
 * theme.
 */
package resources;

/** Resource lookups through ContextCompat. */
public final class ColorResources {

    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }

    private ColorResources() {
    }
}
