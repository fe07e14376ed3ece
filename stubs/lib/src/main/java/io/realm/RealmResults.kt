// Stand-in for io.realm.RealmResults (Realm Java): a snapshot list of the matching objects.
package io.realm

class RealmResults<E> internal constructor(items: List<E>) : ArrayList<E>(items)
