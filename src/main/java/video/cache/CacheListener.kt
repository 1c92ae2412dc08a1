/*
 * Receives cache progress values, completion, and errors with message and data.
 */
package video.cache

interface CacheListener {
    fun onProgress(value: Float)

    fun onComplete()

    fun onError(errorMessage: String, errorData: String)
}
