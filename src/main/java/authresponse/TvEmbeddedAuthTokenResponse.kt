/*
 * Holds an embedded auth token response, made up of a nullable access token, its expiry, a user id
 * and a code status, with equals, hashCode and toString built over all four fields.
 */
package authresponse

import com.vk.dto.common.id.UserId
import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.auth.TvAuthCodeStatus

public class TvEmbeddedAuthTokenResponse(
    public val accessToken: String?,
    public val expiresIn: TvDate,
    public val userId: UserId,
    public val status: TvAuthCodeStatus
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvEmbeddedAuthTokenResponse) return false

        if (this.accessToken != other.accessToken) return false
        if (this.expiresIn != other.expiresIn) return false
        if (this.userId != other.userId) return false
        if (this.status != other.status) return false

        return true
    }

    /**
     * A null accessToken seeds the hash with 0, and two null tokens compare equal under !=, which
     * keeps equals and hashCode in step.
     */
    public override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + status.hashCode()
        return result
    }

    /**
     * The returned string includes every field through its own toString, accessToken among them.
     */
    public override fun toString(): String {
        return "TvEmbeddedAuthTokenResponse(" +
            "accessToken=$accessToken, " +
            "expiresIn=$expiresIn, " +
            "userId=$userId, " +
            "status=$status" +
            ")"
    }
}
