package packet;

/** PT_ACCEPT: the handshake response that echoes the peer's key and carries ours. */
public class HandshakeResponsePacket extends Packet {

    public HandshakeResponsePacket(byte flags) {
        super(6, flags);
    }
}
