package jp.lorlevik.fluctsdk.network;

/**
 * Public interface with no members, so it declares no event callbacks.
 */
public interface EventListener {
}
