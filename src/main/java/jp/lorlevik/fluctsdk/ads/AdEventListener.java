/*
 * Public interface with no members; AdCallback extends it.
 */
package jp.lorlevik.fluctsdk.ads;

public interface AdEventListener {
}
