package stubs

import android.view.View
import views.ViewController

/**
 * A view controller with no view of its own: the default when no ad view is set.
 */
object StubViewController : ViewController<View>
