/*
 * Builds the execute.pollsDeleteVote call for one poll and turns its reply into the updated Poll
 * plus a success flag. The constructor arguments become request parameters in init, and track_code
 * and is_board are added only when given. parse reads the response object, and a missing poll or
 * delete_vote_result field throws.
 */
package app.polls

import com.vk.api.base.ApiRequest
import com.vk.dto.common.id.UserId
import com.vk.dto.polls.Poll
import org.json.JSONObject

class PollDeleteVoteRequest(ownerId: UserId, pollId: Int, isBoard: Boolean, ref: String, trackCode: String?) : ApiRequest<PollDeleteVoteRequest.PollDeleteVoteResult>("execute.pollsDeleteVote") {
    init {
        addUserIdParam("owner_id", ownerId)
        addIntParam("poll_id", pollId)
        addIntParam("extended", 1)
        addIntParam("friends_count", 3)
        addParam("friends_fields", "photo_50,photo_100")
        addParam("friends_name_case", "nom")
        addParam("ref", ref)
        if (trackCode != null) {
            addParam("track_code", trackCode)
        }
        if (isBoard) {
            addIntParam("is_board", 1)
        }
        addIntParam("func_v", 2)
    }

    override fun parse(json: JSONObject): PollDeleteVoteResult {
        val response = json.getJSONObject("response")
        // deleteVoteSuccess is true only when delete_vote_result equals 1, so 0 or 2 both give
        // false.
        return PollDeleteVoteResult(
            Poll.fromJson(response.getJSONObject("poll"), null),
            response.getInt("delete_vote_result") == 1
        )
    }

    data class PollDeleteVoteResult(
        val poll: Poll,
        val deleteVoteSuccess: Boolean,
    )

}
