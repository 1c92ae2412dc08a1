package packet;

/** A control packet of the given type with no payload of its own (type 0 serves as keep-alive). */
public class ControlPacket extends Packet {

    public ControlPacket(int type) {
        super(type, (byte) 0);
    }
}
