/*
 * Shows a box's progress as a circular indicator with a percent label, or shows a ready or get
 * button in place of both. Child views are looked up lazily by id through small finder function
 * objects handed to LazyFactory, so they resolve only after the layout is inflated in init.
 * Callers push state through updateBoxStatus and updateProgress, and the click listener is
 * attached only to the button.
 */
package live.sollevel.commonui.boxes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.LazyFactory
import uires.R
import com.vk.core.extensions.onClick as onSingleClick

public class BoxIndicatorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val percent: TextView by LazyFactory.create(PercentViewFinder(this,
      R.id.percent))

  private val progressIndicator: CircularProgressIndicator by
      LazyFactory.create(ProgressViewFinder(this, R.id.progress_indicator))

  private val boxReadyButton: ImageButton by LazyFactory.create(ReadyButtonFinder(this,
      R.id.box_ready_button))

  init {
    // The layout must be inflated before progressIndicator is touched, because its finder searches
    // this view's children by id.
    inflate(context, R.layout.view_box_indicator, this)
    clipToOutline = true
    // With a maximum of 100, the value passed to updateProgress reads directly as a percentage, so
    // 40 fills 40 percent of the circle.
    progressIndicator.max = 100
  }

  public fun updateProgress(percent: Int) {
    // The resource string is used as a format pattern and receives the number as a String, so for
    // 40 its placeholder is filled with "40".
    val text = context.getString(R.string.box_progress_percent)
    this.percent.text = text.format(percent.toString())
    progressIndicator.progress = percent
  }

  public fun updateBoxStatus(status: BoxStatus) {
    // READY and GET differ only in the drawable shown, and both hide the label and the indicator.
    when (status) {
      BoxStatus.PROGRESS -> {
        percent.visibility = VISIBLE
        progressIndicator.visibility = VISIBLE
        boxReadyButton.visibility = GONE
      }
      BoxStatus.READY -> {
        percent.visibility = GONE
        progressIndicator.visibility = GONE
        boxReadyButton.visibility = VISIBLE
        boxReadyButton.setImageResource(R.drawable.ic_box_ready)
      }
      BoxStatus.GET -> {
        percent.visibility = GONE
        progressIndicator.visibility = GONE
        boxReadyButton.visibility = VISIBLE
        boxReadyButton.setImageResource(R.drawable.ic_box_get)
      }
    }
  }

  public fun setBoxClickListener(onClick: () -> Unit) {
    // Because the button is GONE in the PROGRESS state, taps can only arrive while the status is
    // READY or GET.
    boxReadyButton.onSingleClick {
      onClick()
    }
  }

  public companion object

  /**
   * The cast fails on first access if the id is missing or belongs to a view of another type, and
   * the same holds for the two finders below.
   */
  private class ProgressViewFinder(
    private val anchor: View,
    @IdRes
    private val viewId: Int,
  ) : Function0<CircularProgressIndicator> {
    public override operator fun invoke(): CircularProgressIndicator = anchor.findViewById<View>(viewId) as CircularProgressIndicator
  }

  private class PercentViewFinder(
    private val anchor: View,
    @IdRes
    private val viewId: Int,
  ) : Function0<TextView> {
    public override operator fun invoke(): TextView = anchor.findViewById<View>(viewId) as TextView
  }

  private class ReadyButtonFinder(
    private val anchor: View,
    @IdRes
    private val viewId: Int,
  ) : Function0<ImageButton> {
    public override operator fun invoke(): ImageButton = anchor.findViewById<View>(viewId) as ImageButton
  }
}
