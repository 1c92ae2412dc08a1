/*
 * Single-method callback that receives a PixelEvent along with a long position value.
 */
package one.video.pixels;

import events.PixelEvent;

public interface PixelCallback {
    void onEvent(PixelEvent event, long position);
}
