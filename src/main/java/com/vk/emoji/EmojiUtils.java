package com.vk.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Small helpers of EmojiManager: dp to pixels, a drawable as a bitmap, an emoji as a URL part.
 */
public final class EmojiUtils {

    private EmojiUtils() {
    }

    public static float dpToPx(final float dp, final Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A bitmap drawable hands out its own bitmap; any other drawable is drawn at its intrinsic size.
     */
    public static Bitmap drawableToBitmap(final Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The emoji text as a URL path part (UTF-8, percent-encoded).
     */
    public static String encodeName(final String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
