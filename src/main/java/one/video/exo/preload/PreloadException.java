/*
 * Checked exception that carries its MediaItem in a public field.
 */
package one.video.exo.preload;

import androidx.media3.common.MediaItem;

public final class PreloadException extends Exception {

    public MediaItem mediaItem;
}
