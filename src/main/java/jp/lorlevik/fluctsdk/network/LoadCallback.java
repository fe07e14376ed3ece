package jp.lorlevik.fluctsdk.network;

/**
 * Public interface with no members, so it declares no load result methods.
 */
public interface LoadCallback {
}
