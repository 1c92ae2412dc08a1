package videosource

import android.net.Uri

/**
 * An adaptive stream (HLS) read from its playlist uri.
 */
class StreamVideoSource(uri: Uri) : VideoSource(uri)
