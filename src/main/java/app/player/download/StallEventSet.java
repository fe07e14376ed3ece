/*
 * Five box types stored by EventSetMap under MoovBox. TrakBox, MvexBox and UdtaBox among them are
 * also keys there.
 */
package app.player.download;

import java.util.HashSet;

public class StallEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public StallEventSet(EventSetMap map) {
        super();
        add(BoxTypes.MvhdBox.class);
        add(BoxTypes.TrakBox.class);
        add(BoxTypes.MvexBox.class);
        add(BoxTypes.IpmcBox.class);
        add(BoxTypes.UdtaBox.class);
    }
}
