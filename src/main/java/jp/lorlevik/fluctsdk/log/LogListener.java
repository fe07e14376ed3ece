/*
 * Declares a public log listener interface with no methods.
 */
package jp.lorlevik.fluctsdk.log;

public interface LogListener {
}
