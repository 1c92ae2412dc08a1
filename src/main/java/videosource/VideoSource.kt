package videosource

import android.net.Uri

/**
 * A media item the player can open, addressed by its uri; subclasses tell how it is delivered.
 */
abstract class VideoSource(val uri: Uri)
