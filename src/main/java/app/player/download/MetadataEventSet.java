/*
 * A set of sixteen box types, from StsdBox through SubsBox, which EventSetMap stores under
 * StblBox. StsdBox is itself a key there, leading to the set holding Avc1Box and Mp4aBox.
 */
package app.player.download;

import java.util.HashSet;

public class MetadataEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public MetadataEventSet(EventSetMap map) {
        super();
        add(BoxTypes.StsdBox.class);
        add(BoxTypes.SttsBox.class);
        add(BoxTypes.CttsBox.class);
        add(BoxTypes.StscBox.class);
        add(BoxTypes.StszBox.class);
        add(BoxTypes.Stz2Box.class);
        add(BoxTypes.StcoBox.class);
        add(BoxTypes.Co64Box.class);
        add(BoxTypes.StssBox.class);
        add(BoxTypes.StshBox.class);
        add(BoxTypes.PadbBox.class);
        add(BoxTypes.StdpBox.class);
        add(BoxTypes.SdtpBox.class);
        add(BoxTypes.SbgpBox.class);
        add(BoxTypes.SgpdBox.class);
        add(BoxTypes.SubsBox.class);
    }
}
