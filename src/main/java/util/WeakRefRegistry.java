package util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Weak references to registered objects: registering does not keep them alive, and references
 * that were cleared are dropped when the live items are read. refs is the same list as references.
 */
public class WeakRefRegistry {
    public final List references = new ArrayList();
    public final List refs = references;

    public void register(Object item) {
        references.add(new WeakReference(item));
    }

    public List getLiveItems() {
        List items = new ArrayList();
        for (Iterator it = references.iterator(); it.hasNext(); ) {
            Object item = ((WeakReference) it.next()).get();
            if (item == null) {
                it.remove();
            } else {
                items.add(item);
            }
        }
        return items;
    }

    public Set getViews() {
        return new HashSet(getLiveItems());
    }
}
