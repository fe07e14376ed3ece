package playback;

import adcache.CreativeSlot;
import app.player.download.FileIoMediator;
import slot.AdSlot;

/**
 * Asks the slot to feed a player's mediator with the downloaded bytes of its movie.
 */
public class DownloadTask implements Runnable {
    public final AdSlot slot;
    public final CreativeSlot creativeSlot;
    public final FileIoMediator mediator;

    public DownloadTask(AdSlot slot, CreativeSlot creativeSlot, FileIoMediator mediator) {
        this.slot = slot;
        this.creativeSlot = creativeSlot;
        this.mediator = mediator;
    }

    @Override
    public void run() {
        slot.request(creativeSlot, mediator);
    }
}
