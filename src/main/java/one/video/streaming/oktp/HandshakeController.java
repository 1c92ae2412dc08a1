/*
 * Runs the public-key exchange over an OktpChannel. startConnect arms the send timer, after which
 * each tick resends the local public key with growing gaps and throws once the connect timeout
 * passes. onKeyRequest keeps the first remote key it sees, rejects a later, different one and
 * answers with both keys. onKeyResponse rejects a key that differs from the remote key already
 * set, or else adopts the peer key and installs the derived secret and the encryption key on the
 * channel.
 */
package one.video.streaming.oktp;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import one.video.streaming.tools.exceptions.ProtocolException;

public class HandshakeController {

    public final util.Stopwatch sendTimer, receiveTimer;
    public KeyExchange keyExchange;
    public final OktpChannel channel;
    public byte[] remoteKey;
    public int connectTimeout;
    public int retries;

    public HandshakeController(OktpChannel channel, KeyExchange keyExchange) {
        this.channel = channel;
        this.sendTimer = new util.Stopwatch(channel.getTimeMachine());
        this.receiveTimer = new util.Stopwatch(channel.getTimeMachine());
        // Until a shared secret is derived, the channel uses the fixed signature bytes as its
        // secret.
        channel.setSecret(OktpPacket.HANDSHAKE_SIGNATURE);
        this.keyExchange = keyExchange;
    }


    public void onKeyResponse(int encryptionKey, OktpConnection keys, ByteBuffer data, byte[] remoteKey, byte[] keyData) throws IOException, ProtocolException {
        byte[] key = keyExchange.getRemotePublicKey();
        if (key != null) {
            if (!Arrays.equals(remoteKey, key)) {
                channel.sendReject(remoteKey);
            }
        } else {
            keyExchange.setRemoteKey(keyData);
            channel.setSecret(keyExchange.getSecretKey());
            channel.setKey(encryptionKey);
        }
    }

    public void onKeyRequest(OktpConnection keys, ByteBuffer data, byte[] remoteKey) throws IOException, ProtocolException {
        if (this.remoteKey != null) {
            if (!Arrays.equals(remoteKey, this.remoteKey)) {
                channel.sendReject(remoteKey);
                return;
            }
        } else {
            this.remoteKey = remoteKey;
            keyExchange.setRemoteKey(remoteKey);
            channel.setSecret(keyExchange.getSecretKey());
        }

        ByteBuffer response = keys.startPacket(new packet.HandshakeResponsePacket((byte) 0), false, -1);
        // The response echoes the requester's key before the local public key, so the peer can
        // match it to its request.
        LengthPrefixedBytes.writeBytes(response, remoteKey);
        LengthPrefixedBytes.writeBytes(response, keyExchange.getPublicKey());
        keys.finishPacket();
        // The response is sent at once instead of waiting for the next flush.
        keys.sendQueued();
    }

    public void startConnect(int handshakeTimeout) {
        // The resend gap starts at 200 and grows on each send in tick.
        retries = 200;
        sendTimer.restart();
        connectTimeout = handshakeTimeout;
    }

    public void tick(OktpConnection channel) throws IOException, ProtocolException {
        long time = sendTimer.elapsedOr(-1);
        if (time >= 0) {
            // Skips this tick while less than the current gap has passed since the last send.
            if (receiveTimer.elapsedOr(Long.MAX_VALUE) < retries)
                return;
            if (time > connectTimeout)
                throw new SocketTimeoutException("Oktp connect timeout");
            sendPublicKey(channel);
            receiveTimer.restart();
            // The gap grows by half each time, capped at 3000: 200, 300, 450, 675, 1012, 1518,
            // 2277, then 3000.
            retries = Math.min(3000, retries * 15 / 10);
        }
    }

    public final void sendPublicKey(OktpConnection channel) throws IOException, ProtocolException {
        ByteBuffer buffer = channel.startPacket(new packet.HandshakeRequestPacket((byte) 0), false, -1);
        LengthPrefixedBytes.writeBytes(buffer, keyExchange.getPublicKey());
        // The rest of the packet is filled with 0xCC bytes, so every request has the full buffer
        // length.
        while (buffer.remaining() > 0) {
            buffer.put((byte)0xCC);
        }
        channel.finishPacket();
    }
}
