/*
 * Per-component binding record: its connection, a latch released on connect, the bound value and
 * the state code.
 */
package app.binding

import android.content.ServiceConnection
import java.util.concurrent.CountDownLatch

class ServiceHolder<T>(
    var latch: CountDownLatch,
    val connection: ServiceConnection
) {
    var value: T? = null
    var state: Int = 0
    val self = this

    companion object
}
