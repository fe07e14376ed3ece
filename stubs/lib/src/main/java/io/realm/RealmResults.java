// Stand-in for io.realm.RealmResults (Realm Java): a snapshot list of the matching objects.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {
  RealmResults(Collection<? extends E> items) {
    super(items);
  }
}
