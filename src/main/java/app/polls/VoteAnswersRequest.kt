/*
 * Sends a poll vote through execute.pollsAddVote and reads back the result. All parameters are
 * fixed in init, so each instance makes one vote; parse needs a response object with poll and
 * vote_result.
 */
package app.polls

import com.vk.api.base.ApiRequest
import com.vk.dto.common.id.UserId
import com.vk.dto.polls.Poll
import org.json.JSONObject

/**
 * Votes for the given answers of a poll; the answer is the updated poll and whether the vote counted.
 */
class VoteAnswersRequest(ownerId: UserId, pollId: Int, answers: List<Long>, isBoard: Boolean, ref: String, trackCode: String?, sourceRef: String) : ApiRequest<VoteAnswersRequest.VoteAnswersResult>("execute.pollsAddVote") {
    init {
        addUserIdParam("owner_id", ownerId)
        addIntParam("poll_id", pollId)
        // Answer ids go as one comma-joined string: answers 11 and 12 give "11,12", and an empty
        // list gives an empty string.
        addParam("answer_ids", answers.joinToString(","))
        addIntParam("extended", 1)
        addIntParam("friends_count", 3)
        addParam("friends_fields", "photo_50,photo_100")
        addParam("friends_name_case", "nom")
        addParam("ref", ref)
        addParam("source_ref", sourceRef)
        if (trackCode != null) {
            addParam("track_code", trackCode)
        }
        if (isBoard) {
            addIntParam("is_board", 1)
        }
        addIntParam("func_v", 2)
    }

    override fun parse(json: JSONObject): VoteAnswersResult {
        val response = json.getJSONObject("response")
        // Any vote_result other than 1, such as 0, counts as a failed vote; a missing key throws
        // instead.
        return VoteAnswersResult(
            Poll.fromJson(response.getJSONObject("poll"), null),
            response.getInt("vote_result") == 1
        )
    }

    data class VoteAnswersResult(
        val poll: Poll,
        val isVoteSuccess: Boolean,
    )
}
