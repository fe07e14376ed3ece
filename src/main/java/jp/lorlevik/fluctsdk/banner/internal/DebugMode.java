/*
 * Fixed debug switch; it sets LogcatLogger's default threshold and the page's isDebug flag.
 */
package jp.lorlevik.fluctsdk.banner.internal;

/* package */ abstract class DebugMode {
    public static boolean isDebug() {
        return false;
    }
}
