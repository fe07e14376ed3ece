/*
 * Gathers into one set every top-level box type, plus every container key and child type from
 * BoxTypes.containerChildren.
 */
package app.player.download;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class CombinedEventSet extends HashSet<Class<? extends BoxTypes.BoxType>> {
    public CombinedEventSet() {
        super();

        // Add all top-level types
        addAll(BoxTypes.topLevelBoxes);

        // Add every container and its child types
        for (Map.Entry<Class<? extends BoxTypes.BoxType>, Set<Class<? extends BoxTypes.BoxType>>> entry
                : BoxTypes.containerChildren.entrySet()) {
            // Each container is added as well as its children, and repeats collapse in the set.
            add(entry.getKey());
            addAll(entry.getValue());
        }
    }
}
