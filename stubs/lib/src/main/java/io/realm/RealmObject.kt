// Stand-in for io.realm.RealmObject (Realm Java): objects are kept as they are, in memory.
package io.realm

abstract class RealmObject : RealmModel
