package jp.lorlevik.fluctsdk.ads;

/**
 * An ad slot of the SDK: its group id and unit id.
 */
public class AdUnit {
    private final String groupId;
    private final String unitId;

    public AdUnit(String groupId, String unitId) {
        this.groupId = groupId;
        this.unitId = unitId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUnitId() {
        return unitId;
    }
}
