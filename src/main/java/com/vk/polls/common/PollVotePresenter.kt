/*
 * Sends poll vote requests and routes their results to the attached VoteCallbacks view. Each
 * request becomes an Observable: the PollVote's updater sees every result first, then results
 * whose poll id does not match the view's current poll are dropped, and the rest reach the view
 * callbacks. If no view is attached, the id check fails, so no callbacks fire.
 */
package com.vk.polls.common

import android.annotation.SuppressLint
import app.polls.PollDeleteVoteRequest
import app.polls.VoteAnswersRequest
import com.vk.dto.polls.Poll
import com.vk.polls.entities.exceptions.UserAlreadyVotedException
import com.vk.polls.entities.exceptions.UserDidntVoteException
import io.reactivex.rxjava3.core.Observable

@Suppress("MemberVisibilityCanBePrivate", "SuspiciousEqualsCombination")
open class PollVotePresenter : PollVoter {
    interface VoteCallbacks {
        public fun <T : Any> filter(source: Observable<T>): Observable<T>
        public val currentPoll: Poll?
        public fun onVoteStarted()
        public fun onVoteUpdated(poll: Poll)
        public fun onVoteError(e: Throwable, poll: Poll? = null)
        public fun onVoteRemoved()
    }

    protected var view: VoteCallbacks? = null

    @SuppressLint("CheckResult")
    public override fun vote(pollVote: PollVoter.PollVote) {
        // The Disposable returned by subscribe is discarded, so this presenter cannot cancel the
        // request.
        PollDeleteVoteRequest(
                pollVote.ownerId,
                pollVote.pollId,
                pollVote.isBoard,
                pollVote.ref,
                pollVote.trackCode
        ).toObservable()
                .doOnNext(pollVote.VoteSuccessListener())
                .filterResult()
                .applyFilter()
                .subscribe(
                        { result ->
                            if (result.deleteVoteSuccess) {
                                // Voters from the poll the view holds are appended to the returned
                                // poll's voter list before the view receives it.
                                val currentPoll = view?.currentPoll
                                if (currentPoll != null && currentPoll.hasVoters()) {
                                    result.poll.mutableVoters().addAll(currentPoll.voters())
                                }
                                view?.onVoteRemoved()
                                view?.onVoteUpdated(result.poll)
                            } else {
                                // A reply whose deleteVoteSuccess is false becomes a
                                // UserDidntVoteException that carries the returned poll.
                                view?.onVoteError(
                                        UserDidntVoteException("User didn't vote"),
                                        result.poll
                                )
                            }
                        },
                        {
                            // A request failure arrives without a poll, so the poll parameter
                            // takes its null default.
                            view?.onVoteError(it)
                        }
                )
    }

    @SuppressLint("CheckResult")
    public override fun voteAnswers(pollVote: PollVoter.PollVote, answers: List<Long>, sourceRef: String) {
        // Unlike vote, this chain does not pass through applyFilter, so the view's filter hook is
        // never applied to it.
        VoteAnswersRequest(
                pollVote.ownerId,
                pollVote.pollId,
                answers,
                pollVote.isBoard,
                pollVote.ref,
                pollVote.trackCode,
                sourceRef
        ).toObservable()
                .doOnNext(pollVote.MultiVoteSuccessListener())
                .filterResult()
                .subscribe(
                        {
                            if (it.isVoteSuccess) {
                                // On success, onVoteRemoved and onVoteUpdated both fire, in the
                                // same order as in vote.
                                view?.onVoteRemoved()
                                view?.onVoteUpdated(it.poll)
                            } else {
                                view?.onVoteError(
                                        UserAlreadyVotedException("User already voted"),
                                        it.poll
                                )
                            }
                        },
                        {
                            view?.onVoteError(it)
                        }
                )
    }

    protected fun detachView() {
        // Once the view is cleared, results still in flight fail the poll-id filter and produce no
        // callbacks.
        view = null
    }

    protected fun attachView(view: VoteCallbacks) {
        this.view = view
    }

    /**
     * The view is read once, when the chain is built: if a view is attached it wraps the stream,
     * otherwise the stream passes through unchanged.
     */
    private fun <T : Any> Observable<T>.applyFilter() = view?.filter(this) ?: this

    private fun Observable<VoteAnswersRequest.VoteAnswersResult>.filterResult(): Observable<VoteAnswersRequest.VoteAnswersResult> {
        return filter {
            // The view is read for each item, so detaching the view while a request is pending
            // drops its result.
            view?.currentPoll?.id == it.poll.id
        }
    }

    /**
     * Both filterResult overloads erase to the same JVM signature, so this one needs a distinct
     * JVM name.
     */
    @JvmName("filterDeleteVoteResult")
    private fun Observable<PollDeleteVoteRequest.PollDeleteVoteResult>.filterResult(): Observable<PollDeleteVoteRequest.PollDeleteVoteResult> {
        return filter {
            view?.currentPoll?.id == it.poll.id
        }
    }

    /**
     * This runs in doOnNext, before filterResult, so the updater receives every result even when
     * the view ignores it.
     */
    private fun PollVoter.PollVote.MultiVoteSuccessListener(): (VoteAnswersRequest.VoteAnswersResult) -> Unit = {
        pollUpdater?.update(it.poll)
    }

    private fun PollVoter.PollVote.VoteSuccessListener(): (PollDeleteVoteRequest.PollDeleteVoteResult) -> Unit = {
        pollUpdater?.update(it.poll)
    }
}
