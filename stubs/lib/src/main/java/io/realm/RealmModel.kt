// Stand-in for io.realm.RealmModel (Realm Java): Realm's native library doesn't load off Android.
package io.realm

interface RealmModel
