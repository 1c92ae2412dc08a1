/*
 * Exposes nullable settings; the getter returns null on every read.
 */
package app.util

object EasterEggSettingsProvider {
    val settings: DialogsArguments? get() = null
}
