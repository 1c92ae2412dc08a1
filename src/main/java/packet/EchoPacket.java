package packet;

/** PT_ECHO: carries a sequence number and send time that the peer echoes back. */
public class EchoPacket extends Packet {

    public EchoPacket() {
        super(2, (byte) 0);
    }
}
