/*
 * Maps thirteen box types to the HashSet subclasses built here, each filled with a fixed list of
 * box types in its constructor. Lookups return null for any other key, as HashMap does. For
 * example, MoovBox maps to a set holding MvhdBox, TrakBox, MvexBox, IpmcBox and UdtaBox.
 */
package app.player.download;

import java.util.HashMap;
import java.util.Set;

public final class EventSetMap extends HashMap<Class<? extends BoxTypes.BoxType>, Set<Class<? extends BoxTypes.BoxType>>> {
    public EventSetMap() {
        super();

        // Several sets hold types that are also keys, so one set can lead to the next. The MoovBox
        // set holds TrakBox, for example, which maps to a set of its own.
        put(BoxTypes.MoovBox.class, new StallEventSet(this));
        put(BoxTypes.TrakBox.class, new PauseEventSet(this));
        put(BoxTypes.UdtaBox.class, new StopEventSet(this));
        put(BoxTypes.EdtsBox.class, new CompleteEventSet(this));
        put(BoxTypes.MdiaBox.class, new StartEventSet(this));
        put(BoxTypes.MinfBox.class, new PrepareEventSet(this));
        put(BoxTypes.DinfBox.class, new VolumeEventSet(this));
        put(BoxTypes.DrefBox.class, new TrackEventSet(this));
        put(BoxTypes.StblBox.class, new MetadataEventSet(this));
        put(BoxTypes.StsdBox.class, new ReadyEventSet(this));
        put(BoxTypes.Avc1Box.class, new ErrorEventSet(this));
        put(BoxTypes.Mp4aBox.class, new SeekEventSet(this));
        put(BoxTypes.MvexBox.class, new BufferEventSet(this));
    }
}
