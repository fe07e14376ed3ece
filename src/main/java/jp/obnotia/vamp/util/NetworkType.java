/*
 * The connection kinds that NetworkStatus.getNetworkType reports; NONE means not connected.
 */
package jp.obnotia.vamp.util;

public enum NetworkType {
    NONE, WIFI, MOBILE, OTHER
}
