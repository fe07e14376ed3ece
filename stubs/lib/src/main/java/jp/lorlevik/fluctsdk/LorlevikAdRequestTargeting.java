// stand-in for the jp.lorlevik ad SDK (jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting): the user targeting and the
// child-directed settings of an ad request; a Parcelable, so that mediation extras carry it.
package jp.lorlevik.fluctsdk;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class LorlevikAdRequestTargeting implements Parcelable {
    public static final Creator<LorlevikAdRequestTargeting> CREATOR = new Creator<LorlevikAdRequestTargeting>() {
        @Override
        public LorlevikAdRequestTargeting createFromParcel(Parcel in) {
            LorlevikAdRequestTargeting targeting = new LorlevikAdRequestTargeting();
            targeting.gender = (Gender) in.readSerializable();
            targeting.birthday = (Date) in.readSerializable();
            targeting.age = (Integer) in.readSerializable();
            targeting.publisherUserId = in.readString();
            targeting.underAgeOfConsent = in.readInt() == 1;
            targeting.childDirectedConfigs.childDirected = in.readInt() == 1;
            targeting.childDirectedConfigs.maxAdContentRating = (MaxAdContentRating) in.readSerializable();
            return targeting;
        }

        @Override
        public LorlevikAdRequestTargeting[] newArray(int size) {
            return new LorlevikAdRequestTargeting[size];
        }
    };

    public enum Gender {
        UNKNOWN, MALE, FEMALE
    }

    private Gender gender;
    private Date birthday;
    private Integer age;
    private String publisherUserId;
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

    public String getPublisherUserId() {
        return publisherUserId;
    }

    public boolean isUnderAgeOfConsent() {
        return underAgeOfConsent;
    }

    public void setUnderAgeOfConsent(boolean underAgeOfConsent) {
        this.underAgeOfConsent = underAgeOfConsent;
    }

    public MaxAdContentRating getMaxAdContentRating() {
        return childDirectedConfigs.maxAdContentRating;
    }

    public void setMaxAdContentRating(MaxAdContentRating maxAdContentRating) {
        childDirectedConfigs.maxAdContentRating = maxAdContentRating;
    }

    public ChildDirectedConfigs getChildDirectedConfigs() {
        return childDirectedConfigs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(gender);
        dest.writeSerializable(birthday);
        dest.writeSerializable(age);
        dest.writeString(publisherUserId);
        dest.writeInt(underAgeOfConsent ? 1 : 0);
        dest.writeInt(childDirectedConfigs.childDirected ? 1 : 0);
        dest.writeSerializable(childDirectedConfigs.maxAdContentRating);
    }
}
