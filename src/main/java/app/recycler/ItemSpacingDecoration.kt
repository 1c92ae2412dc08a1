/*
 * RecyclerView decoration that adds side spacing to every item, top spacing only to the first item
 * and bottom spacing only to the last. Each side is set only when its size is positive, so a zero
 * size leaves that side of rect unchanged.
 */
package app.recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.core.view.ViewCompat

class ItemSpacingDecoration(
  var spaceStart: Int = 0,
  var spaceTop: Int = 0,
  var spaceEnd: Int = 0,
  var spaceBottom: Int = 0
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    // The sides swap when ViewCompat.getLayoutDirection(view) is not 0, so spaceStart then goes on the right.
    if (spaceStart > 0 || spaceEnd > 0) {
      val isStart = ViewCompat.getLayoutDirection(view) == 0
      rect.left = if (isStart) spaceStart else spaceEnd
      rect.right = if (isStart) spaceEnd else spaceStart
    }

    if (spaceTop > 0) {
      val position = parent.getChildAdapterPosition(view)
      // Uses the adapter position: item 0 gets spaceTop and every other item gets 0.
      rect.top = if (position == 0) spaceTop else 0
    }

    if (spaceBottom > 0) {
      val position = parent.getChildAdapterPosition(view)
      val itemCount = parent.adapter?.itemCount ?: 0
      // The position >= 0 check keeps out views with no adapter position (-1). With an empty
      // adapter, itemCount - 1 is also -1, so without the check such a view would get spaceBottom.
      rect.bottom = if (position >= 0 && position == itemCount - 1) spaceBottom else 0
    }
  }
}
