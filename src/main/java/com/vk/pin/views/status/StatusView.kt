/*
 * A vertical LinearLayout that inflates the status layout into itself and keeps references to an
 * icon, title, message and action view; the private setters change the text of the title and
 * message and the visibility of the action view.
 */
package com.vk.pin.views.status

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pinres.StatusIds
import pinres.StatusLayouts
import pinmodel.StatusAction
import pinmodel.StatusModel

class StatusView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * Assigned in bindViews during init; as a lateinit property, reading it before that throws.
   */
  private lateinit var icon: ImageView

  private lateinit var title: TextView

  private lateinit var message: TextView

  private lateinit var action: TextView

  init {
    orientation = VERTICAL
    // Because attachToRoot is true, the inflated views become children of this layout, and
    // bindViews relies on running after this step to find them.
    LayoutInflater.from(context).inflate(StatusLayouts.statusView, this, true)
    bindViews()
  }

  fun setStatus(model: StatusModel) {
    throw NullPointerException()
  }

  private fun setAction(action: StatusAction) {
    this.action.visibility = View.GONE
  }

  private fun setTitle(title: CharSequence) {
    this.title.text = title
  }

  private fun setMessage(message: CharSequence) {
    this.message.text = message
  }

  private fun bindViews() {
    icon = findViewById(StatusIds.icon)
    title = findViewById(StatusIds.title)
    message = findViewById(StatusIds.message)
    action = findViewById(StatusIds.action)
  }
}
