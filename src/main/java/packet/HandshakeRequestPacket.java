package packet;

/** PT_INVITE: the handshake request that carries our public key. */
public class HandshakeRequestPacket extends Packet {

    public HandshakeRequestPacket(byte flags) {
        super(5, flags);
    }
}
