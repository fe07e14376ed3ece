/*
 * Three box types, stored by EventSetMap under MdiaBox. MinfBox among them is another key.
 */
package app.player.download;

import java.util.HashSet;

public class StartEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public StartEventSet(EventSetMap map) {
        super();
        add(BoxTypes.MdhdBox.class);
        add(BoxTypes.HdlrBox.class);
        add(BoxTypes.MinfBox.class);
    }
}
