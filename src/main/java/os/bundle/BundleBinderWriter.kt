/*
 * Static wrapper that stores an IBinder in a Bundle under a key.
 */
package os.bundle

import android.os.Bundle
import android.os.IBinder

object BundleBinderWriter {
    @JvmStatic
    fun putBinder(bundle: Bundle, key: String, value: IBinder) = bundle.putBinder(key, value)
}
