/*
 * Builds a missing path on first lookup and keeps at most maxSize entries.
 */
package app.ui.squircle

import android.graphics.Path
import androidx.collection.LruCache

class SquirclePathCache(maxSize: Int) : LruCache<FullSquircleParams, Path>(maxSize) {
    override fun create(key: FullSquircleParams): Path? {
        return buildPath(key.radius, key.curvature)
    }
}
