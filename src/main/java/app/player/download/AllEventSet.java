/*
 * Nine box type classes are added at construction. MoovBox among them is also a key of
 * EventSetMap, and none of that map's other keys are here.
 */
package app.player.download;

import java.util.HashSet;

public final class AllEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public AllEventSet() {
        super();
        add(BoxTypes.FtypBox.class);
        add(BoxTypes.PdinBox.class);
        add(BoxTypes.MoovBox.class);
        add(BoxTypes.MoofBox.class);
        add(BoxTypes.MfraBox.class);
        add(BoxTypes.MdatBox.class);
        add(BoxTypes.FreeBox.class);
        add(BoxTypes.SkipBox.class);
        add(BoxTypes.MetaBox.class);
    }
}
