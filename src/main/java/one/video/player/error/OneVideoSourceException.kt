/*
 * An IOException that keeps the stream error as its cause and carries optional response details
 * and a stuck-playlist flag, all readable but settable only inside the class.
 */
package one.video.player.error

import java.io.IOException

open class OneVideoSourceException(streamErrorException: IOException) : IOException(streamErrorException) {

    var dataType: Int? = null
        private set

    var responseMessage: String? = null
        private set

    var responseBody: String? = null
        private set

    var httpResponseCode: Int? = null
        private set

    var isPlayListStuckException = false
        private set
}
