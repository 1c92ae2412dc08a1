/*
 * Inflates a fixed action layout with five ChatProfileTextImageButton slots into a
 * ConstraintLayout and looks each one up by id in the constructor. An overflow action with a more
 * icon and label is built lazily, and a listener can be set from outside.
 */
package com.vk.im.ui.views.chat_profile

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import actions.OverflowAction
import app.im.ui.DrawableIds
import app.im.ui.IdRes
import app.im.ui.LayoutIds
import app.im.ui.StringIds
import com.vk.core.extensions.getDrawableCompat
import com.vk.extensions.inflate

@Suppress("ViewConstructor")
internal class ChatProfileActionsView : ConstraintLayout {
    interface Listener

    /**
     * Created on the first read of overflowActionValue; with LazyThreadSafetyMode.NONE that first
     * read must come from a single thread. The !! throws if the icon drawable cannot be loaded.
     */
    private val overflowAction = lazy(LazyThreadSafetyMode.NONE) {
        OverflowAction(
            icon = context.getDrawableCompat(DrawableIds.ic_more)!!,
            text = context.getString(StringIds.chat_profile_action_more)
        )
    }

    private val overflowActionValue: OverflowAction
        get() = overflowAction.value

    var listener: Listener? = null

    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        inflate(LayoutIds.chat_profile_actions, true)
        val searchButtonView: ChatProfileTextImageButton = findViewById(IdRes.vkim_chat_profile_action1)
        val notificationsButtonView: ChatProfileTextImageButton = findViewById(IdRes.vkim_chat_profile_action2)
        val pinnedMessagesButtonView: ChatProfileTextImageButton = findViewById(IdRes.vkim_chat_profile_action3)
        val mediaDocsMoreButtonView: ChatProfileTextImageButton = findViewById(IdRes.vkim_chat_profile_action4)
        val attachViewContainer: ChatProfileTextImageButton = findViewById(IdRes.vkim_chat_profile_action5)
    }
}
