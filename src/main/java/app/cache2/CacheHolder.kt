/*
 * Holds one Cache in a read-only property, with no other behavior.
 */
package app.cache2

import androidx.media3.datasource.cache.Cache

class CacheHolder(val cache: Cache)
