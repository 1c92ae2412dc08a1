/*
 * Exposes text selection changes publicly: onSelectionChanged is overridden as public and only
 * forwards to AppCompatEditText, while the three constructors pass straight through to the
 * matching superclass constructors.
 */
package com.vk.dto.stories.model.mention

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class SelectionChangeEditText : AppCompatEditText {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  interface SelectionListener

  // The listener is accepted but not kept or notified.
  fun setSelectionChangeListener(listener: SelectionListener) {
  }

  public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    super.onSelectionChanged(selStart, selEnd)
  }
}
