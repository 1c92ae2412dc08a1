/*
 * Ad with a slot id and timestamp fixed at construction; it uses the default AdConfig and sets its
 * click path to "shoppable".
 */
package app.ads;

public class ShoppableAd extends AdBase {
    public final long timestamp;
    public final String slotId;

    public ShoppableAd(String slotId, long timestamp) {
        this.timestamp = timestamp;
        this.setClickPath("shoppable");
        this.slotId = slotId;
    }

    public static ShoppableAd create(String slotId, long timestamp) {
        return new ShoppableAd(slotId, timestamp);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getSlotId() {
        return slotId;
    }
}
