package bundleutils

import android.os.Bundle

/**
 * Makes the empty bundles that screens fill with their results.
 */
object BundleFactory {
    fun newBundle(): Bundle = Bundle()
}
