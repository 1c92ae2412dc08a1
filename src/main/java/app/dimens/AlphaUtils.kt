/*
 * Maps an enabled flag to an alpha: 1.0 when true, 0.64 otherwise.
 */
package app.dimens

public object AlphaUtils {

    public fun enabledAlpha(enabled: Boolean): Float {
        return if (enabled) 1.0F else 0.64F
    }
}
