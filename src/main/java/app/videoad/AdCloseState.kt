/*
 * Declares getters for the close action and skip availability under fixed JVM names.
 */
package app.videoad

public class AdCloseState {
    @JvmName("getOnCloseAction")
    public fun getOnCloseAction(): () -> Unit = throw NullPointerException()

    @JvmName("isSkipAvailable")
    public fun isSkipAvailable(): Boolean = throw NullPointerException()
}
