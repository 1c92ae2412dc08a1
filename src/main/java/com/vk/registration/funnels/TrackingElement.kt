package com.vk.registration.funnels

/**
 * A form element whose interactions the registration funnel times and reports.
 */
sealed interface TrackingElement {

    /**
     * Elements of the sign-up forms. Stored by ordinal, so new ones go at the end.
     */
    enum class Registration : TrackingElement {
        PHONE_NUMBER,
        SELECT_COUNTRY_NAME,
        PASSWORD,
        PASSWORD_VERIFY,
        CAPTCHA,
    }
}
