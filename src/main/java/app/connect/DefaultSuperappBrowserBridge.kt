/*
 * Deep-link bridge that never claims a URL through canHandle. openDeepLink still opens links,
 * either in VkBrowserActivity or through handleUri.
 */
package app.connect

import android.content.Context
import android.net.Uri
import android.widget.Toast

import com.vk.core.util.t1_2
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.utils.k_2

open class DefaultSuperappBrowserBridge : DeepLinkBridge {
    override fun canHandle(ctx: Context, url: String) : Boolean {
        return false
    }

    override fun openDeepLink(ctx: Context, uri: Uri) {
        // URIs for which t1_2.a_5.k returns true open in VkBrowserActivity; all others fall back
        // to handleUri.
        if (t1_2.a_5.k(uri)) {
            VkBrowserActivity.W.e(ctx, uri.toString())
        } else {
            handleUri(ctx, uri)
        }
    }

    override fun handleUri(ctx: Context, uri: Uri) {
        val opened = k_2.a.a(ctx, uri)

        // A false result shows a short error toast, and the failure is not reported any other way.
        if (!opened) {
            Toast.makeText(ctx, R.string.link_open_error, Toast.LENGTH_SHORT).show()
        }
    }
}
