/*
 * Carries an enabled flag that defaults to false, and does not store queryConfig; the listener
 * setters and report take arguments without keeping them.
 */
package app.config

import app.support.Defaults
import holder.MviAction
import holder.MviPatch
import holder.MviState

class FlowConfig(
    queryConfig: Defaults? = null,
    val enabled: Boolean = false,
) {

    fun setPrimaryListener(listener: MviAction?) {
    }

    fun <D, T> report(sample: D, product: T, duplicate: Boolean) {
    }

    fun setSecondaryListener(listener: MviPatch?) {
    }

    fun setToggleListener(listener: MviState?) {
    }

    companion object
}
