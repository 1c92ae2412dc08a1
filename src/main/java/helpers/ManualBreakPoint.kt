package helpers

import android.content.Context
import com.vk.auth.ui.checkaccess.AuthTracker

/** The registration-funnel events of the password sheets' toolbar. */
internal object ManualBreakPoint {
    /** The sheet was closed by its toolbar's close button. */
    fun onClose(context: Context) = AuthTracker.Events.trackClose(context)
}
