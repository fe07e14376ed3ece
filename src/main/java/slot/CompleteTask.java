package slot;

/**
 * Lets the slot start the downloaders that are waiting again.
 */
public class CompleteTask implements Runnable {
    public final AdSlot slot;

    public CompleteTask(AdSlot slot) {
        this.slot = slot;
    }

    @Override
    public void run() {
        slot.startWaiting();
    }
}
