/*
 * Ties a tracked dialog's bottom sheet lifecycle to its tracking, so showing the sheet opens the
 * mini app and dismissing it records the close. The nested variant passes no track code and
 * registers the given observer as its listener.
 */
package clips.ui.sheet

import app.tracking2.UiTrackingObserver
import com.vk.core.ui.bottomsheet.BottomSheetDialogBase
import com.vk.stat.scheme.SchemeStat
import dialog.tracking.TrackedMiniAppDialog

open class ClipSheetItem(trackCode: SchemeStat.EventItem?, fullWidth: Boolean) : TrackedMiniAppDialog(trackCode, fullWidth),
    BottomSheetDialogBase.LifecycleListener {

    override fun onShown() {
        openMiniApp()
    }

    override fun onDismissed() {
        trackClose()
    }

    class SourcedSheetItem(trackingObserver: UiTrackingObserver, fullWidth: Boolean = false) : ClipSheetItem(null, fullWidth) {
        init {
            setListener(trackingObserver)
        }
    }
}
