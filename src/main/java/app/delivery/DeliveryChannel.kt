/*
 * Defines a closed set of delivery channels, each with a fixed channelName. toRegistrationField
 * wraps that name in a stat registration field of type VERIFICATION_TYPE.
 */
package app.delivery

import com.vk.stat.sak.scheme.SchemeStatSak

sealed class DeliveryChannel(val channelName: String) {
    data object SmsChannel : DeliveryChannel("sms") {
        override fun toString(): String = "Sms"
    }

    data object CallChannel : DeliveryChannel("call") {
        override fun toString(): String = "Call"
    }

    data object PushChannel : DeliveryChannel("ecosystem_push") {
        override fun toString(): String = "Push"
    }

    /**
     * The field value is channelName, such as "ecosystem_push" for PushChannel, not the toString
     * label "Push".
     */
    open fun toRegistrationField(): SchemeStatSak.RegistrationFieldItem = SchemeStatSak.RegistrationFieldItem(
        SchemeStatSak.RegistrationFieldItem.Name.VERIFICATION_TYPE,
        "",
        "",
        channelName
    )
}
