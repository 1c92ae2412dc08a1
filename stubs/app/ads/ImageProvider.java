package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Stand-in for the ad SDK's built-in images (an outside SDK that no registry serves): the close
 * icon of an ad's title bar, a white cross drawn on a clear square.
 */
public final class ImageProvider {
    private ImageProvider() {
    }

    public static Bitmap image() {
        int size = 48;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 12f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        Canvas canvas = new Canvas(bitmap);
        float inset = size / 4f;
        canvas.drawLine(inset, inset, size - inset, size - inset, paint);
        canvas.drawLine(size - inset, inset, inset, size - inset, paint);
        return bitmap;
    }
}
