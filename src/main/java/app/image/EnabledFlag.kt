/*
 * Mutable boolean switch that starts off and is read through isEnabled.
 */
package app.image

class EnabledFlag {

    var enabled = false

    fun isEnabled(): Boolean = enabled

}
