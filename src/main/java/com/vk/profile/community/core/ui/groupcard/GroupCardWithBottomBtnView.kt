/*
 * Wraps an inflated group card layout in a ConstraintLayout and forwards every GroupCardContract
 * call to a GroupCardPresenter built over that layout. The initializer sets the view's size, id
 * and background once, so callers only construct the view and then use the contract methods.
 */
package com.vk.profile.community.core.ui.groupcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.vk.dto.group.Group
import groupcardcontract.GroupCardContract
import groupcardcontract.GroupCardPresenter
import groupcardres.GroupCardIds
import groupcardres.GroupCardLayouts
import groupcardres.GroupCardResources
import screen.Screen

class GroupCardWithBottomBtnView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes), GroupCardContract {

    /**
     * Receives every contract call. It is assigned in init only after inflation, because the
     * presenter is built from the inflated view.
     */
    private val delegate: GroupCardContract

    init {
        // With attachToRoot set to true, inflate adds the layout's views into this view and
        // returns the root, so v is this view itself.
        val v = LayoutInflater.from(context).inflate(GroupCardLayouts.LAYOUT, this, true)
        delegate = GroupCardPresenter(v)

        this.layoutParams = ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, Screen.dp(257))
        id = GroupCardIds.GROUP_CARD
        setBackgroundResource(GroupCardResources.BACKGROUND)
    }

    override fun bindGroup(group: Group) {
        return delegate.bindGroup(group)
    }

    override fun bindSubscribeButton(text: String, contentDescription: String?) {
        return delegate.bindSubscribeButton(text, contentDescription)
    }

    override fun performButtonFeedback(hapticConstant: Int): Boolean {
        return delegate.performButtonFeedback(hapticConstant)
    }

    override fun setButtonOnClickListener(onClickListener: View.OnClickListener) {
        return delegate.setButtonOnClickListener(onClickListener)
    }

    override fun getDecisionAnchorView(): View? {
        return delegate.getDecisionAnchorView()
    }
}
