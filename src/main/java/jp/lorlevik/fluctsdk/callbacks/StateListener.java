/*
 * Declares an empty package-private interface with no methods to implement.
 */
package jp.lorlevik.fluctsdk.callbacks;

interface StateListener {
}
