// Stand-in for io.realm.RealmList (Realm Java): a plain list.
package io.realm

open class RealmList<E> : ArrayList<E>()
