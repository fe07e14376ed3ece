package jp.lorlevik.fluctsdk.network;

/**
 * Public interface with no members, so implementers receive no config notifications through it.
 */
public interface ConfigObserver {
}
