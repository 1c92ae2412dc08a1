package com.vk.auth.ui.consent

/**
 * What the consent screen lists.
 */
internal class ConsentData {

    /** An app the consent is asked for, by its name. */
    data class ErrorState(val name: String)
}
