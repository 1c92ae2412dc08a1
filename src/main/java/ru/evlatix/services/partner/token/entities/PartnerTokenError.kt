/*
 * An exception subtype whose message property is overridden to hold null, with an error code
 * starting at zero.
 */
package ru.evlatix.services.partner.token.entities

class PartnerTokenError : Exception(){
    private var errorCode: Int = 0

    override val message: String? = null
}
