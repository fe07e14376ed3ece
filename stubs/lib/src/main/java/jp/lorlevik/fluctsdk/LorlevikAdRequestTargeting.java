// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting): request targeting, none set.
package jp.lorlevik.fluctsdk;

public class LorlevikAdRequestTargeting {
}
