/*
 * Sealed setting type with a Disabled singleton case.
 */
package app.clips

sealed class ClipsSetting {

    object Disabled : ClipsSetting()

}
