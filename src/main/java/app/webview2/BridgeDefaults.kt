/*
 * Declares an abstract class with only an empty companion object.
 */
package app.webview2

abstract class BridgeDefaults {
    companion object
}
