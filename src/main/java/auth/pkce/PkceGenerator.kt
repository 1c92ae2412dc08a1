/*
 * Builds PKCE parameters with a fresh SecureRandom on each call. The state is the encoded hash of
 * 64 random bytes. The verifier encodes 64 new random bytes, and the challenge is the encoded hash
 * of the verifier's UTF-8 bytes.
 */
package auth.pkce

import crypto.Base64UrlEncoder
import crypto.Sha256Hasher
import java.security.SecureRandom

class PkceGenerator(
    private val challengeHasher: (ByteArray) -> ByteArray = Sha256Hasher()::hash
) {

    fun generate(): PkceParams {
        val secureRandom = SecureRandom()

        val stateBytes = ByteArray(64)
        secureRandom.nextBytes(stateBytes)
        val state = Base64UrlEncoder.encode(challengeHasher(stateBytes))

        val verifierBytes = stateBytes
        // This refills the same array that state used; state was already encoded, so the new bytes
        // leave it unchanged.
        secureRandom.nextBytes(verifierBytes)
        val codeVerifier = Base64UrlEncoder.encode(verifierBytes)
            .let { verifierStr ->
                when {
                    // PKCE verifiers must be 43 to 128 characters long, so a shorter string throws
                    // and a longer one is cut to its first 128 characters.
                    verifierStr.length < 43 -> error("Code verifier is too short.")
                    verifierStr.length > 128 -> verifierStr.substring(0, 128)
                    else -> verifierStr
                }
            }

        val challengeBytes = challengeHasher(codeVerifier.toByteArray(charset = Charsets.UTF_8))
        val codeChallenge = Base64UrlEncoder.encode(challengeBytes)

        val challengeMethod = "S256"

        return PkceParams(state, codeVerifier, codeChallenge, challengeMethod)
    }
}
