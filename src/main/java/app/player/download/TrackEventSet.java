/*
 * Holds UrlBox and UrnBox, and EventSetMap stores this set under DrefBox.
 */
package app.player.download;

import java.util.HashSet;

public class TrackEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public TrackEventSet(EventSetMap map) {
        super();
        add(BoxTypes.UrlBox.class);
        add(BoxTypes.UrnBox.class);
    }
}
