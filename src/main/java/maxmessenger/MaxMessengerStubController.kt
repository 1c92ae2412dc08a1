package maxmessenger

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.vk.auth.verification.base.CodeState

/**
 * The block a code screen shows in place of [stub] while the code is awaited in the messenger: it
 * names the phone ([phoneMask]) the code goes to. The first time it is shown, the notification
 * permission is asked for through [permissionLauncher] unless it is granted already; the answer
 * comes back through [onPermissionGranted]/[onPermissionDenied]. [onShown] runs each time it shows.
 */
class MaxMessengerStubController(
    private var stub: ViewStub?,
    private val phoneMask: String,
    private val appContext: Context,
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val onShown: (() -> Unit)?
) {
    private var view: TextView? = null
    private var permissionAnswered = false
    private var permissionRequested = false

    fun show(state: CodeState.MaxMessengerWait) {
        val shown = view ?: replaceStub() ?: return
        shown.visibility = View.VISIBLE
        onShown?.invoke()
        if (!permissionAnswered && !permissionRequested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            permissionRequested = true
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    fun hide() {
        view?.visibility = View.GONE
    }

    fun onPermissionGranted() {
        permissionAnswered = true
    }

    fun onPermissionDenied() {
        permissionAnswered = true
    }

    fun release() {
        stub = null
        view = null
    }

    /** Puts the block where the stub stands, as the stub's inflation would; null without a stub. */
    private fun replaceStub(): TextView? {
        val s = stub ?: return null
        val parent = s.parent as? ViewGroup ?: return null
        val text = TextView(context).apply {
            id = s.inflatedId
            text = phoneMask
        }
        val index = parent.indexOfChild(s)
        parent.removeViewInLayout(s)
        parent.addView(text, index, s.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        stub = null
        view = text
        return text
    }
}
