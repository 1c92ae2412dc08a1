/*
 * Bitmap-load callback that stores the loaded bitmap on its ImageTarget and then calls
 * MediaNotificationService's static b and c with the service.
 */
package app.cast.media;

import android.graphics.Bitmap;

import app.cast.media.images.BitmapCallback;

import com.google.android.gms.cast.framework.media.MediaNotificationService;

public final class NotificationBitmapCallback implements BitmapCallback {
    public final MediaNotificationService service;

    public final ImageTarget holder;

    public NotificationBitmapCallback(MediaNotificationService service, ImageTarget holder)
    {
        this.service = service;
        this.holder = holder;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap)
    {
        // The bitmap is set before the holder is passed to b, so b receives a filled target.
        holder.bitmap = bitmap;
        MediaNotificationService.b(service, holder);
        MediaNotificationService.c(service);
    }
}
