package tracking

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.vk.core.ui.tracking.UiTracking

/**
 * Counts a bottom sheet as a dialog screen of the UI tracker: it opens when the tracker is made
 * (as the sheet builds its dialog) and closes when the sheet is destroyed.
 */
class SheetTracker(sheet: DialogFragment) : TrackedComponent {

    init {
        UiTracking.dialogTracker.showScreen(this, true)
        sheet.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                UiTracking.dialogTracker.onDismissed()
            }
        })
    }
}
