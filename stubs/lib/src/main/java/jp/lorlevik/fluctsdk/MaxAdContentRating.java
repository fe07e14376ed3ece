// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.MaxAdContentRating): the highest content rating allowed.
package jp.lorlevik.fluctsdk;

public enum MaxAdContentRating {
    FOR_EVERYONE("ALL"),
    LESS_THAN_THIRTEEN("U13"),
    LESS_THAN_FIFTEEN("U15"),
    LESS_THAN_EIGHTEEN("U18");

    public final String label;

    MaxAdContentRating(String label) {
        this.label = label;
    }
}
