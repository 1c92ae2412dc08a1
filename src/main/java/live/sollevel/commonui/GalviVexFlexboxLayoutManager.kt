/*
 * A flexbox layout manager whose parent is built with a null Context. It turns any incoming
 * LayoutParams into flexbox LayoutParams.
 */
package live.sollevel.commonui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager

public open class GalviVexFlexboxLayoutManager protected constructor() : FlexboxLayoutManager(null) {
  override fun generateLayoutParams(layoutParams: ViewGroup.LayoutParams): RecyclerView.LayoutParams =
      FlexboxLayoutManager.LayoutParams(layoutParams)
}
