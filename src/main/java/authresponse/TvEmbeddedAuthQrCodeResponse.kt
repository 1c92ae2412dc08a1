/*
 * Holds the four values of an embedded QR-code auth response and gives them value semantics:
 * equals compares every field, hashCode folds the same fields together, and toString lists them.
 */
package authresponse

import com.vk.tv.domain.model.TvDate
import com.vk.tv.domain.model.TvUrl

public class TvEmbeddedAuthQrCodeResponse(
    public val authHash: String,
    public val expiresIn: TvDate,
    public val qrUrl: TvUrl,
    public val shortUrl: TvUrl
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TvEmbeddedAuthQrCodeResponse) return false

        if (this.authHash != other.authHash) return false
        if (this.expiresIn != other.expiresIn) return false
        if (this.qrUrl != other.qrUrl) return false
        if (this.shortUrl != other.shortUrl) return false

        return true
    }

    /**
     * Combines the field hashes as ((authHash*31 + expiresIn)*31 + qrUrl)*31 + shortUrl. Objects
     * that are equal under equals therefore share a hash, provided the field types keep their own
     * equals and hashCode consistent.
     */
    public override fun hashCode(): Int {
        var result = authHash.hashCode()
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + qrUrl.hashCode()
        result = 31 * result + shortUrl.hashCode()
        return result
    }

    public override fun toString(): String {
        return "TvEmbeddedAuthQrCodeResponse(" +
            "authHash=$authHash, " +
            "expiresIn=$expiresIn, " +
            "qrUrl=$qrUrl, " +
            "shortUrl=$shortUrl" +
            ")"
    }
}
