/*
 * Runs an elliptic-curve Diffie-Hellman exchange on the secp256r1 curve. The constructor makes our
 * key pair. getPublicKey gives its X.509 encoding to send to the peer. setRemoteKey parses the
 * peer's key in the same encoding and derives the secret from it. Until setRemoteKey succeeds,
 * getRemotePublicKey and getSecretKey return null.
 */
package one.video.streaming.oktp;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.KeyAgreement;

/**
 * Elliptic-curve Diffie-Hellman key exchange: our key pair, the peer's public key once received,
 * and the shared secret (SHA-256 of the agreed value) derived from both.
 */
public class KeyExchange {
    private final KeyPair keyPair;
    private byte[] remoteKey;
    private byte[] secretKey;

    public KeyExchange() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getPublicKey() {
        return keyPair.getPublic().getEncoded();
    }

    public byte[] getRemotePublicKey() {
        return remoteKey;
    }

    public void setRemoteKey(byte[] key) {
        try {
            PublicKey remote = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(key));
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(keyPair.getPrivate());
            agreement.doPhase(remote, true);
            // The agreed value is hashed to a 32-byte SHA-256 digest, and that digest becomes the
            // secret.
            secretKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
            // Stored only after the agreement has succeeded, so a rejected key leaves the earlier
            // remote key and secret in place.
            remoteKey = key;
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Bad remote key", e);
        }
    }

    /** Null until a remote key is set. */
    public byte[] getSecretKey() {
        return secretKey;
    }
}
