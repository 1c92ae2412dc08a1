/*
 * Pairs an image's URL with the bitmap later loaded for it; a null WebImage gives a null uri.
 */
package app.cast.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

public final class ImageTarget {

    public final Uri uri;

    public Bitmap bitmap;

    public ImageTarget(WebImage image)
    {
        this.uri = image == null ? null : image.getUrl();
    }
}
