/*
 * Declares an empty public interface that has no methods at all.
 */
package jp.lorlevik.fluctsdk.callbacks;

public interface ImpressionCallback {
}
