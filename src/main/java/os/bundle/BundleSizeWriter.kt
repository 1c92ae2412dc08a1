/*
 * Static wrappers that put Size or SizeF values into a Bundle under a given key.
 */
package os.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

object BundleSizeWriter {
    @JvmStatic
    fun putSize(bundle: Bundle, key: String, value: Size) = bundle.putSize(key, value)

    @JvmStatic
    fun putSizeF(bundle: Bundle, key: String, value: SizeF) = bundle.putSizeF(key, value)
}
