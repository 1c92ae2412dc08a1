/*
 * Returns the same FlowConfig on every call, created once when the object initializes.
 */
package app.config

import app.support.Defaults

object SharedConfig {

    private val DEFAULT_CONFIG: FlowConfig = run {
        Defaults.defaults
        FlowConfig(null)
    }

    fun getConfig(): FlowConfig {
        return DEFAULT_CONFIG
    }
}
