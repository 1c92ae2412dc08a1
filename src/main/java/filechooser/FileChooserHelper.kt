/*
 * Runs a file pick for either a WebView page or a direct caller and routes the result back. Both
 * entry points store their callback and open the same chooser under REQUEST_CODE. The owning
 * fragment must forward its activity result to onActivityResult, which answers each stored
 * callback and then clears it.
 */
package filechooser

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.fragment.app.Fragment

/**
 * Lets a page pick files: starts the system chooser from [fragment] and hands the picked files to
 * the page's callback (or to the caller's onUriReady).
 */
class FileChooserHelper(private val fragment: Fragment) {

    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    private var onUriReady: ((Uri) -> Unit)? = null

    fun handlesRequest(requestCode: Int): Boolean = requestCode == REQUEST_CODE

    fun onShowFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?,
    ) {
        // A chooser still open is answered with nothing, as WebView expects every callback answered.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        // False when the page passed no params, so only one file is asked for.
        val allowMultiple = fileChooserParams?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE
        start(fileChooserParams?.createIntent(), allowMultiple)
    }

    fun openFileChooser(intent: Intent?, allowMultiple: Boolean, onUriReady: (Uri) -> Unit) {
        this.onUriReady = onUriReady
        start(intent, allowMultiple)
    }

    fun onActivityResult(requestCode: Int, resultOk: Boolean, intent: Intent?) {
        if (!handlesRequest(requestCode)) return
        // A cancelled pick, or a result without an intent, gives an empty list.
        val uris = if (resultOk && intent != null) pickedUris(intent) else emptyList()
        // When nothing was picked, the page gets null rather than an empty array.
        filePathCallback?.onReceiveValue(if (uris.isEmpty()) null else uris.toTypedArray())
        filePathCallback = null
        // Called once per picked file: three picked files mean three calls, and no file means no
        // call.
        onUriReady?.let { uris.forEach(it) }
        onUriReady = null
    }

    private fun start(intent: Intent?, allowMultiple: Boolean) {
        val chooser = (intent ?: Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE))
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple)
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(Intent.createChooser(chooser, null), REQUEST_CODE)
    }

    private fun pickedUris(intent: Intent): List<Uri> {
        // A single pick arrives in data when there is no clip data, and null data gives an empty
        // list.
        val clip = intent.clipData ?: return listOfNotNull(intent.data)
        return (0 until clip.itemCount).mapNotNull { clip.getItemAt(it).uri }
    }

    companion object {
        const val REQUEST_CODE = Activity.RESULT_FIRST_USER + 1301
    }
}
