package app.callbacks2

/** Listener that receives a boolean value. */
interface FlagListener {
    /**
     * Receives the flag's new value; true means enabled.
     */
    fun onToggled(isEnabled: Boolean)
}
