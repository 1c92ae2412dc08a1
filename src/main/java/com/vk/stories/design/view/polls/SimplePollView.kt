/*
 * Poll view that acts as host for a DefaultPollVoteController. The controller is attached when the
 * view enters a window and detached when it leaves. While attached, the controller calls back here
 * to rebind the poll after a vote succeeds or fails, and to prepare the view before a vote is
 * added or deleted.
 */
package com.vk.stories.design.view.polls

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.vk.dto.polls.Poll
import com.vk.log.L

import events.VoteEvents

import extensions.withProgress

import pi1.l_2

import votes.DefaultPollVoteController
import votes.PollVoteController

class SimplePollView : AbstractPollView, DefaultPollVoteController.Host {

    @JvmField
    var voteController = DefaultPollVoteController()

    /**
     * Takes the controller held at construction. Reassigning voteController later does not update
     * this property, while the attach listeners read voteController each time.
     */
    override var pollVoteController: PollVoteController = voteController

    override val currentPoll: Poll
        get() = poll

    /**
     * Each constructor registers the same attach listener, so attach and detach follow the window
     * lifecycle whichever constructor builds the view.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                voteController.attach(this@SimplePollView)
            }
            
            override fun onViewDetachedFromWindow(v: View) {
                voteController.detach()
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                voteController.attach(this@SimplePollView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                voteController.detach()
            }
        })
    }

    constructor(context: Context) : super(context) {
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                voteController.attach(this@SimplePollView)
            }

            override fun onViewDetachedFromWindow(v: View) {
                voteController.detach()
            }
        })
    }

    override fun onVoteChangedSuccess(poll: Poll) = bind(poll, true)

    /**
     * Rebinds only when an updated poll is supplied. Otherwise the view keeps its current state
     * after the error is shown.
     */
    override fun onVoteError(t: Throwable, updatedPollAttachment: Poll?) {
        L.logThrowable(t)
        showError(t)
        if (updatedPollAttachment != null) bind(updatedPollAttachment, false)
    }

    /**
     * Only adding a vote posts the VoteEvents notification. Deleting a vote does not.
     */
    override fun prepareAddVote() {
        onBeforeAddVote()
        VoteEvents.instance.onVoteAdded()
    }

    override fun prepareDeleteVote() {
        onBeforeDeleteVote()
    }

    override fun <T> wrapProgress(observable: l_2<T>): l_2<T> =
        observable.withProgress(context)
}
