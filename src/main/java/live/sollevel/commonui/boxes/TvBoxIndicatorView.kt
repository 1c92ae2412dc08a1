/*
 * The TV variant of the box indicator shows a circular progress indicator with no percent label,
 * and an image in place of a button. The same three statuses switch between the indicator and the
 * image. Focus changes recolor both the image tint and the indicator's colors. Child views are
 * found lazily by id after the layout is inflated in init.
 */
package live.sollevel.commonui.boxes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import com.google.android.material.progressindicator.CircularProgressIndicator
import common.LazyFactory
import uires.R

public class TvBoxIndicatorView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {
  private val progressIndicator: CircularProgressIndicator by
      LazyFactory.create(TvProgressViewFinder(this, R.id.progress_indicator))

  private val boxReadyButton: ImageView by LazyFactory.create(TvReadyImageFinder(this,
      R.id.box_ready_button))

  init {
    // Inflation must come before progressIndicator is read, because its finder looks up the id
    // among this view's children.
    inflate(context, R.layout.view_tv_box_indicator, this)
    clipToOutline = true
    // A maximum of 100 lets updateProgress take the percentage as it stands.
    progressIndicator.max = 100
  }

  public fun updateProgress(percent: Int) {
    progressIndicator.progress = percent
  }

  public fun updateBoxStatus(status: BoxStatus) {
    // READY and GET both hide the indicator and differ only in their drawable.
    when (status) {
      BoxStatus.PROGRESS -> {
        progressIndicator.visibility = VISIBLE
        boxReadyButton.visibility = GONE
      }
      BoxStatus.READY -> {
        progressIndicator.visibility = GONE
        boxReadyButton.visibility = VISIBLE
        boxReadyButton.setImageResource(R.drawable.ic_tv_box_ready)
      }
      BoxStatus.GET -> {
        progressIndicator.visibility = GONE
        boxReadyButton.visibility = VISIBLE
        boxReadyButton.setImageResource(R.drawable.ic_tv_box_get)
      }
    }
  }

  public fun updateFocusedStatus(focused: Boolean) {
    // The image tint takes a ColorStateList built from the same color resource that the indicator
    // below takes as a single resolved color int.
    boxReadyButton.imageTintList = context.getColorStateList(if (focused) R.color.box_focused
        else R.color.box_unfocused)
    // The track gets its own focused and unfocused colors, separate from the indicator color.
    if (focused) {
      progressIndicator.setIndicatorColor(context.getColor(R.color.box_focused))
      progressIndicator.setTrackColor(context.getColor(R.color.box_track_focused))
    } else {
      progressIndicator.setIndicatorColor(context.getColor(R.color.box_unfocused))
      progressIndicator.setTrackColor(context.getColor(R.color.box_track_unfocused))
    }
  }

  public companion object

  /**
   * The cast fails on first access if the id is absent or refers to a view of another type, and
   * the image finder below behaves the same way.
   */
  private class TvProgressViewFinder(
    private val anchor: View,
    @IdRes
    private val viewId: Int,
  ) : Function0<CircularProgressIndicator> {
    public override operator fun invoke(): CircularProgressIndicator =
        anchor.findViewById<View>(viewId) as CircularProgressIndicator
  }

  private class TvReadyImageFinder(
    private val anchor: View,
    @IdRes
    private val viewId: Int,
  ) : Function0<ImageView> {
    public override operator fun invoke(): ImageView =
        anchor.findViewById<View>(viewId) as ImageView
  }
}
