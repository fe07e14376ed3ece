package jp.lorlevik.fluctsdk.network;

/**
 * Public interface with no members, so it declares no response handlers.
 */
public interface ResponseCallback {
}
