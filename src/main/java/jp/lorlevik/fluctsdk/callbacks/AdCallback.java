/*
 * Declares an empty public interface with no methods to implement.
 */
package jp.lorlevik.fluctsdk.callbacks;

public interface AdCallback {
}
