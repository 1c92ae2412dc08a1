/*
 * Adapts a plain function into a DataStore CorruptionHandler. When corruption is found, the
 * function's return value becomes the replacement data, and anything it throws propagates to the
 * caller.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

class FunctionCorruptionHandler<T : Any>(
    private val handler: (CorruptionException) -> T,
) : CorruptionHandler<T> {
    @Throws(IOException::class)
    override suspend fun handleCorruption(exception: CorruptionException): T = handler(exception)
}
