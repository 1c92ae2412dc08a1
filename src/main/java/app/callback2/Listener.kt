/*
 * Declares one callback that accepts a FlagListener.
 */
package app.callback2

import app.callbacks2.FlagListener

interface Listener {

    fun accept(listener: FlagListener)
}
