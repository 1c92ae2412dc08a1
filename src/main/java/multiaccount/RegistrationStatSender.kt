/*
 * Sends registration statistics events and exposes id state; the Holder instance ignores every
 * event and reports the empty id source.
 */
package multiaccount

import com.vk.dto.common.id.UserId
import com.vk.stat.sak.scheme.SchemeStatSak.EventScreen
import com.vk.stat.sak.scheme.SchemeStatSak.RegistrationFieldItem
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem

interface RegistrationStatSender {
    val state: ValueSource
    fun send(data: SendRegistrationData)

    /**
     * Only the event type is required; screen, user id and registration field may be null.
     */
    data class SendRegistrationData(
        val screenSend: EventScreen?,
        val eventType: TypeRegistrationItem.EventType,
        val userId: UserId?,
        val registrationField: RegistrationFieldItem?,
    )

    companion object Holder {
        val instance: RegistrationStatSender
            get() = EMPTY

        private val EMPTY = object : RegistrationStatSender {
            override val state: ValueSource = ValueSource.Holder.instance
            override fun send(data: SendRegistrationData) = Unit
        }
    }
}
