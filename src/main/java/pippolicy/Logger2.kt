package pippolicy

import com.vk.log.L

/** The picture-in-picture log, written through [L] under its own tag. */
object Logger2 {

    private const val TAG = "Pip"

    fun log(message: String) {
        L.d(TAG, message)
    }
}
