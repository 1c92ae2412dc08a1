package analytics.session

import java.util.UUID

/**
 * Makes the ids of playback statistics sessions: each call gives a new random id.
 */
object IdProvider {

    fun newId(): String = UUID.randomUUID().toString()
}
