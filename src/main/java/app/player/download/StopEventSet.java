/*
 * A set holding only CprtBox, which EventSetMap stores under UdtaBox.
 */
package app.player.download;

import java.util.HashSet;

public class StopEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public StopEventSet(EventSetMap map) {
        super();
        add(BoxTypes.CprtBox.class);
    }
}
