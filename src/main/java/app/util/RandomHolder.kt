/*
 * Holds one shared ThrowableSuppressor instance, a DefaultRandomImpl, as a static Java field.
 */
package app.util

import util.random.DefaultRandomImpl

object RandomHolder {
    @JvmField
    val instance: ThrowableSuppressor = DefaultRandomImpl()
}
