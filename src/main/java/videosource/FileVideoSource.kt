package videosource

import android.net.Uri

/**
 * A single progressive file (MP4 and the like) read from its uri.
 */
class FileVideoSource(uri: Uri) : VideoSource(uri)
