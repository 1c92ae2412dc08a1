/*
 * Holds handshake constants and turns a packet's type byte into readable text. The low six bits
 * select the type, and the top two bits are flags.
 */
package one.video.streaming.oktp;

import java.nio.charset.Charset;

public class OktpPacket {

    public static final byte[] HANDSHAKE_KEY = new byte[16];
    /**
     * HandshakeController installs these UTF-8 bytes as the channel secret before any key
     * exchange.
     */
    public static byte[] HANDSHAKE_SIGNATURE =
            "Oktp handshake signature".getBytes(Charset.forName("UTF-8"));

    public static int PT_FLAG_NONE = 1;
    public static int PT_FLAG_ALT = 2;
    public static int PT_FLAG_LAST = 3;

    public static final String flagsToString(byte flags) {
        // Empty unless bit 0x80 or 0x40 is set.
        if ((flags & ~0x3F) == 0)
            return "";

        StringBuilder flagString = new StringBuilder();
        if ((flags & 0x80) != 0)
            flagString.append("dropSN");
        if ((flags & 0x40) != 0) {
            if (flagString.length() > 0)
                flagString.append(" ");
            flagString.append("flag2");
        }
        return flagString.toString();
    }

    public static final String typeToString(byte type) {
        // For example, 0x82 masks to 2, giving PT_ECHO, and flagsToString on the same byte gives
        // dropSN.
        type = (byte)(type & 0x3F);
        switch (type) {
            case 0:
                return "PT_DATA";
            case 1:
                return "PT_ACK";
            case 2:
                return "PT_ECHO";
            case 3:
                return "PT_ECHO_RESPONSE";
            case 4:
                return "PT_PADDING";
            case 5:
                return "PT_INVITE";
            case 6:
                return "PT_ACCEPT";
            case 7:
                return "PT_REJECT";
            case 8:
                return "PT_CLOSE";
            case 9:
                return "PT_SEQUENCE_NUMBER";
            default:
                return "<Unknown PT " + type + ">";
        }
    }
}
