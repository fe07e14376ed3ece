/*
 * Five box types stored by EventSetMap under TrakBox. EdtsBox, MdiaBox and UdtaBox among them are
 * keys there too.
 */
package app.player.download;

import java.util.HashSet;

public class PauseEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public PauseEventSet(EventSetMap map) {
        super();
        add(BoxTypes.TkhdBox.class);
        add(BoxTypes.TrefBox.class);
        add(BoxTypes.EdtsBox.class);
        add(BoxTypes.MdiaBox.class);
        add(BoxTypes.UdtaBox.class);
    }
}
