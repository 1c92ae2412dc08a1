/*
 * Subclasses VideoTextureView with nothing added and passes context, attributes and default style
 * attribute straight through, so the view can be inflated from XML.
 */
package com.vk.community.design.view.cover

import android.content.Context
import android.util.AttributeSet
import com.vk.dratavan.api.ui.VideoTextureView

class CommunityVideoTextureView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : VideoTextureView(
  context = context,
  attrs = attrs,
  defStyleAttr = defStyleAttr
)
