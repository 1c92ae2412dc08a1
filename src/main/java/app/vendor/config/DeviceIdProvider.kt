/*
 * Source of a possibly null device ID, set up with a context and executor.
 */
package app.vendor.config

import android.content.Context
import java.util.concurrent.Executor

interface DeviceIdProvider {

    fun init(context: Context, executor: Executor)

    fun getDeviceId(): String?

    fun getProviderName(): String
}
