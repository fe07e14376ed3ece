package slot;

import java.util.List;

/**
 * Hands the slot the new list of creatives.
 */
public class SlotUpdateTask implements Runnable {
    public final AdSlot slot;
    public final List items;

    public SlotUpdateTask(AdSlot slot, List items) {
        this.slot = slot;
        this.items = items;
    }

    @Override
    public void run() {
        slot.update(items);
    }
}
