/*
 * Exposes a fixed set of integer ids to Java as static members.
 */
package app.constants

object ExemptPeerIds {
    @JvmField
    val EXEMPT_IDS: Set<Int> = setOf(6482950, 6481715, 6146827)

    @JvmStatic
    fun getExemptIds(): Set<Int> = EXEMPT_IDS
}
