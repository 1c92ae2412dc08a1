/*
 * Log sink for Cronet debug calls; its arguments are never read.
 */
package app.log

import com.vk.knet.cornet.CronetHttpLogger.DebugType

object CronetLogger {

    // Intentionally does nothing.
    fun log(type: DebugType, vararg arg: Any?) {
    }
}
