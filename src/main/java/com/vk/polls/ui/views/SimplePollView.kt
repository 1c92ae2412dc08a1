/*
 * Shows a poll and answers the vote presenter's callbacks through a PollVotePresenter it owns and
 * exposes as pollVoteController. Results come back as calls that hide progress, report errors,
 * rebind the poll or show the deleted state, and presenter work is wrapped with a progress dialog
 * on this view's context.
 */
package com.vk.polls.ui.views

import android.content.Context
import android.util.AttributeSet
import com.vk.core.extensions.withProgressDialog
import com.vk.dto.polls.Poll
import com.vk.log.L
import pollviews.BasePollView
import app.poll.ui.PollViewAttachListener
import polls.PollVoteApi
import polls.PollVotePresenter
import reactive.AuthResultWrapper
import stats.StatsTracker

class SimplePollView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : BasePollView(context, attrs), PollVotePresenter.PollView {
    private var pollPresenter: PollVotePresenter =
        PollVotePresenter()

    init {
        // Registered in init so that attach and detach events reach the listener from construction
        // on.
        addOnAttachStateChangeListener(PollViewAttachListener(this))
    }

    override fun onVoteAccepted() {
        hideVoteProgress()

        StatsTracker.instance.trackVoteAccepted()
    }

    override fun onVoteFailed(t: Throwable, poll: Poll?) {
        L.e(t)
        showError(t)
        // Rebinds only when the presenter supplies a poll; with null, the error is shown over the
        // current display.
        if (poll != null) {
            bindPoll(poll, false)
        }
    }

    override fun onDeleteAccepted() {
        showDeletedState()
    }

    override fun getCurrentPoll(): Poll? = poll

    override fun updatePoll(poll: Poll) {
        bindPoll(poll, true)
    }

    override fun <T> applyRxDefaults(observable: AuthResultWrapper<T>): AuthResultWrapper<T> {
        return observable.withProgressDialog(context)
    }

    override var pollVoteController: PollVoteApi? = pollPresenter
}
