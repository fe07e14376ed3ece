/*
 * A set holding only EsdsBox, which EventSetMap stores under Mp4aBox.
 */
package app.player.download;

import java.util.HashSet;

public class SeekEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public SeekEventSet(EventSetMap map) {
        super();
        add(BoxTypes.EsdsBox.class);
    }
}
