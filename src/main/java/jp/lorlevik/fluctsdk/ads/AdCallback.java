/*
 * Public listener type that adds no members to AdEventListener.
 */
package jp.lorlevik.fluctsdk.ads;

public interface AdCallback extends AdEventListener {
}
