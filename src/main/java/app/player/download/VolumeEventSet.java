/*
 * A set holding only DrefBox, stored by EventSetMap under DinfBox. DrefBox is itself a key there.
 */
package app.player.download;

import java.util.HashSet;

public class VolumeEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public VolumeEventSet(EventSetMap map) {
        super();
        add(BoxTypes.DrefBox.class);
    }
}
