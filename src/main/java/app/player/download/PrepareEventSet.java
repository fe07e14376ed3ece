/*
 * Six box types stored by EventSetMap under MinfBox. DinfBox and StblBox among them are keys of
 * that map as well.
 */
package app.player.download;

import java.util.HashSet;

public class PrepareEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public PrepareEventSet(EventSetMap map) {
        super();
        add(BoxTypes.VmhdBox.class);
        add(BoxTypes.SmhdBox.class);
        add(BoxTypes.HmhdBox.class);
        add(BoxTypes.NmhdBox.class);
        add(BoxTypes.DinfBox.class);
        add(BoxTypes.StblBox.class);
    }
}
