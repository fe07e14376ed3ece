/*
 * Declares a Firebase Instance ID wrapper type with no members.
 */
package jp.veldalix.gamewith.internal.sdkwrapper

interface FirebaseInstanceIdWrapper {
}
