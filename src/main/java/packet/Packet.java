package packet;

/**
 * A packet of the streaming protocol: its type (the low six bits, see OktpPacket.typeToString)
 * and flags.
 */
public abstract class Packet {
    public final byte type;
    public final byte flags;

    protected Packet(int type, byte flags) {
        this.type = (byte) (type & 0x3F);
        this.flags = flags;
    }
}
