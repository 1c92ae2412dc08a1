/*
 * Callback contract for receiving a Quality value, which may be null.
 */
package app.imageloader

import com.vk.imageloader.fresco.Quality

interface QualityCallback {
    fun onQuality(quality: Quality?)
}
