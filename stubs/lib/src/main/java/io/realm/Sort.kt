// Stand-in for io.realm.Sort (Realm Java).
package io.realm

enum class Sort { ASCENDING, DESCENDING }
