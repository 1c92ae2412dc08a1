/*
 * Loads a Bitmap for a Uri and Context asynchronously as a Future; the static helper fills in
 * omitted arguments, then delegates to getBitmap.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.concurrent.Future;

public interface BitmapLoader {

  Future<Bitmap> getBitmap(Uri uri, Context context, boolean allowHardWares);

  static Future getBitmap$default(BitmapLoader bitmapLoader, Uri uri, Context context, boolean allowHardWares, int mask, Object obj) {
    if (obj != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBitmap");
    }
    // Bit 4 in mask means allowHardWares was omitted, so it becomes false.
    if ((mask & 4) != 0) {
      allowHardWares = false;
    }
    return bitmapLoader.getBitmap(uri, context, allowHardWares);
  }

}
