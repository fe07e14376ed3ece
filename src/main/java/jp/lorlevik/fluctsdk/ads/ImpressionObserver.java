/*
 * Package-private interface that declares no members.
 */
package jp.lorlevik.fluctsdk.ads;

interface ImpressionObserver {
}
