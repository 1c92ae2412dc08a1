/*
 * The contract for sending poll votes: voteAnswers sends the chosen answer ids, while vote takes
 * only the poll identity. PollVote bundles the request fields together with an optional updater.
 */
package com.vk.polls.common

import com.vk.dto.common.id.UserId

public interface PollVoter {
    public fun vote(pollVote: PollVote)

    public fun voteAnswers(pollVote: PollVote, answers: List<Long>, sourceRef: String)

    public data class PollVote(
            val ownerId: UserId,
            val pollId: Int,
            val isBoard: Boolean,
            val ref: String,
            val trackCode: String?,
            val pollUpdater: PollUpdater?)
}
