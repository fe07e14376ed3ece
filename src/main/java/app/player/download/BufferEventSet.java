/*
 * Holds MehdBox and TrexBox, and EventSetMap stores this set under MvexBox.
 */
package app.player.download;

import java.util.HashSet;

public class BufferEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public BufferEventSet(EventSetMap map) {
        super();
        add(BoxTypes.MehdBox.class);
        add(BoxTypes.TrexBox.class);
    }
}
