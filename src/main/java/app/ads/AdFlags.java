/*
 * Wraps an int bitmask and, at construction, decodes its lowest fourteen bits into one final
 * boolean each. An instance never changes, which lets the static instances be shared.
 */
package app.ads;

public class AdFlags {
    /**
     * 4096 is 0x1000, so LARGE_FLAGS has only flagBit13 set. 64 is 0x40, so SMALL_FLAGS has only
     * flagBit7 set.
     */
    public static final AdFlags LARGE_FLAGS = new AdFlags(4096);
    public static final AdFlags SMALL_FLAGS = new AdFlags(64);

    public final int bits;
    public final boolean flagBit1;
    public final boolean flagBit2;
    public final boolean flagBit3;
    public final boolean flagBit4;
    public final boolean flagBit5;
    public final boolean flagBit6;
    public final boolean flagBit7;
    public final boolean flagBit8;
    public final boolean flagBit9;
    public final boolean flagBit10;
    public final boolean flagBit11;
    public final boolean flagBit12;
    public final boolean flagBit13;
    public final boolean flagBit14;

    public AdFlags(int bits) {
        this.bits = bits;
        // flagBitN tests bit N-1: bits 5 sets flagBit1 and flagBit3. Set bits from 0x4000 up stay
        // in bits but get no boolean.
        this.flagBit1 = (bits & 0x1) == 0x1;
        this.flagBit2 = (bits & 0x2) == 0x2;
        this.flagBit3 = (bits & 0x4) == 0x4;
        this.flagBit4 = (bits & 0x8) == 0x8;
        this.flagBit5 = (bits & 0x10) == 0x10;
        this.flagBit6 = (bits & 0x20) == 0x20;
        this.flagBit7 = (bits & 0x40) == 0x40;
        this.flagBit8 = (bits & 0x80) == 0x80;
        this.flagBit9 = (bits & 0x100) == 0x100;
        this.flagBit10 = (bits & 0x200) == 0x200;
        this.flagBit11 = (bits & 0x400) == 0x400;
        this.flagBit12 = (bits & 0x800) == 0x800;
        this.flagBit13 = (bits & 0x1000) == 0x1000;
        this.flagBit14 = (bits & 0x2000) == 0x2000;
    }

    public static AdFlags create(int bits) {
        return new AdFlags(bits);
    }
    public int getBits() { return bits; }
}
