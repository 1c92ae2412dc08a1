package app.ads;

import java.util.ArrayList;

/**
 * Stand-in for the ad SDK's slot container (an outside SDK that no registry serves): the slots that settings apply to.
 */
public class SlotContainer {
    private final ArrayList<AdSlot> slots = new ArrayList<>();

    public ArrayList<AdSlot> getSlots() {
        return slots;
    }
}
