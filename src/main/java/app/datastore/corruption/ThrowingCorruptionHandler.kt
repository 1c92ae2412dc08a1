/*
 * A DataStore CorruptionHandler that rethrows the corruption exception unchanged, so the read
 * fails instead of recovering with replacement data.
 */
package app.datastore.corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

class ThrowingCorruptionHandler<T : Any> : CorruptionHandler<T> {
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(exception: CorruptionException): T = throw exception
}
