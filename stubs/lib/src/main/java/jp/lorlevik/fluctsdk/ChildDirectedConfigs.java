// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.ChildDirectedConfigs): the child-directed flag and the
// highest content rating of a request's targeting.
package jp.lorlevik.fluctsdk;

public class ChildDirectedConfigs {
    boolean childDirected;
    MaxAdContentRating maxAdContentRating;

    public static boolean isChildDirected(ChildDirectedConfigs configs) {
        return configs != null && configs.childDirected;
    }

    public static MaxAdContentRating getMaxAdContentRating(ChildDirectedConfigs configs) {
        return configs != null ? configs.maxAdContentRating : null;
    }
}
