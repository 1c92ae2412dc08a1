/*
 * Runs the flexbox layout pass, and if it throws an ArrayIndexOutOfBoundsException, reports the
 * error and calls recoveryAction instead of crashing. Any other Throwable propagates unchanged.
 * The pass is not retried, because notError becomes true after the first attempt either way.
 */
package live.sollevel.commonui

import androidx.recyclerview.widget.RecyclerView
import com.vk.superapp.core.utils.ErrorReporter

public class ErrorHandleFlexboxLayoutManager : GalviVexFlexboxLayoutManager() {
  /**
   * This must be assigned before a layout pass can fail, because reading an unset lateinit
   * property throws.
   */
  public lateinit var recoveryAction: () -> Unit

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    var notError = false
    while (!notError) {
      try {
        try {
          super.onLayoutChildren(recycler, state)
        } catch (e: ArrayIndexOutOfBoundsException) {
          ErrorReporter.report(e)
          recoveryAction()
        }
        notError = true
      } catch (t: Throwable) {
        // Any other failure is passed on to the caller.
        throw t
      }
    }
  }
}
