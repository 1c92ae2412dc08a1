package specs

import com.vk.superapp.base.js.bridge.Responses
import com.vk.superapp.js.bridge.events.EventNames

/**
 * A bridge event call of a community action: the event it answers and the error it wraps a
 * client error in.
 */
interface CommunityEventSpec {
    val event: EventNames

    fun createError(data: Responses.ClientError): Any
}
