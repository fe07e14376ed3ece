// Stand-in for io.realm.coroutines.FlowFactory (Realm Java): only implemented by the app, never called.
package io.realm.coroutines

interface FlowFactory
