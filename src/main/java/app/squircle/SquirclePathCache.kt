/*
 * LRU cache that builds a squircle path on a miss by calling createPath.
 */
package app.squircle

import android.graphics.Path

import androidx.collection.LruCache

class SquirclePathCache(maxSize: Int) : LruCache<FullSquircleParams, Path>(maxSize) {

    override fun create(key: FullSquircleParams): Path = createPath(key.radius, key.curvature)
}
