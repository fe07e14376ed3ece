/*
 * A set holding only AvcCBox, which EventSetMap stores under Avc1Box.
 */
package app.player.download;

import java.util.HashSet;

public class ErrorEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public ErrorEventSet(EventSetMap map) {
        super();
        add(BoxTypes.AvcCBox.class);
    }
}
