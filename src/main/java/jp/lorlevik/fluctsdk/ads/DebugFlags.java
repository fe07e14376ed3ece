package jp.lorlevik.fluctsdk.ads;

/**
 * Flag class for debug
 */
public abstract class DebugFlags {
    /**
     * Process-wide and false until something sets it.
     */
    public static boolean enabled;
}
