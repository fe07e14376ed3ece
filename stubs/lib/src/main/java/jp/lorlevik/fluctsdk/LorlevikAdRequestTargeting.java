// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting): the user targeting and the
// child-directed settings of an ad request.
package jp.lorlevik.fluctsdk;

import java.util.Date;

public class LorlevikAdRequestTargeting {
    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    private Gender gender;
    private Date birthday;
    private Integer age;
    private boolean underAgeOfConsent;
    private final ChildDirectedConfigs childDirectedConfigs = new ChildDirectedConfigs();

    /** True when any of the user fields (age, birthday, gender) is set. */
    public static boolean hasTargetingInfo(LorlevikAdRequestTargeting targeting) {
        return targeting.age != null || targeting.birthday != null || targeting.gender != null;
    }

    public Gender getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public boolean isChildDirected() {
        return childDirectedConfigs.childDirected;
    }

    public void setChildDirected(boolean childDirected) {
        childDirectedConfigs.childDirected = childDirected;
    }

    public boolean isUnderage() {
        return underAgeOfConsent;
    }

    public MaxAdContentRating getMaxAdContentRating() {
        return childDirectedConfigs.maxAdContentRating;
    }

    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }
}
