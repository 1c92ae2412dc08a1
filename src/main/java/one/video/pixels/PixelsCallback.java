/*
 * Callback that receives a PixelInfo together with a playback position.
 */
package one.video.pixels;

import pixelinfo.PixelInfo;

public interface PixelsCallback {
    void onPixel(PixelInfo pixelInfo, long position);
}
