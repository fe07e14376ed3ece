// Stand-in for io.realm.annotations.PrimaryKey (Realm Java): copyToRealmOrUpdate replaces the object with the same key.
package io.realm.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
