/*
 * Base type for stat events, defaulting them to non-persistent.
 */
package stat.event

/**
 * Sealed, so subclasses must live in this module and package.
 */
sealed class StatEvent : StatEventOptions {
    override val isPersistent: Boolean = false
}
