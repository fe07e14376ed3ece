package jp.lorlevik.fluctsdk.network;

/**
 * Package-private marker interface with no members; implementers gain no methods from it.
 */
interface RequestCallback {
}
