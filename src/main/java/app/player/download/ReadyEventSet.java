/*
 * Holds Avc1Box and Mp4aBox, stored under StsdBox. Both are also keys in EventSetMap.
 */
package app.player.download;

import java.util.HashSet;

public class ReadyEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public ReadyEventSet(EventSetMap map) {
        super();
        add(BoxTypes.Avc1Box.class);
        add(BoxTypes.Mp4aBox.class);
    }
}
