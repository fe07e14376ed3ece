/*
 * A set holding only ElstBox, which EventSetMap stores under EdtsBox.
 */
package app.player.download;

import java.util.HashSet;

public class CompleteEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public CompleteEventSet(EventSetMap map) {
        super();
        add(BoxTypes.ElstBox.class);
    }
}
