// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting): the user targeting and the
// child-directed settings of an ad request.
package jp.lorlevik.fluctsdk;

import java.util.Date;

public class LorlevikAdRequestTargeting {
    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    private String publisherUserId;
    private Gender gender;
    private Date birthday;
    private Integer age;
    private boolean underAgeOfConsent;
    private final ChildDirectedConfigs childDirectedConfigs = new ChildDirectedConfigs();

    /** True when any of the user fields (age, birthday, gender) is set. */
    public static boolean hasTargetingInfo(LorlevikAdRequestTargeting targeting) {
        return targeting.age != null || targeting.birthday != null || targeting.gender != null;
    }

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public void setPublisherUserId(String publisherUserId) {
        this.publisherUserId = publisherUserId;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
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

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public boolean isUnderage() {
        return underAgeOfConsent;
    }

    public void setUnderAgeOfConsent(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public MaxAdContentRating getMaxAdContentRating() {
        return childDirectedConfigs.maxAdContentRating;
    }

    public void setMaxAdContentRating(MaxAdContentRating rating) {
        childDirectedConfigs.maxAdContentRating = rating;
    }

    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }
}
