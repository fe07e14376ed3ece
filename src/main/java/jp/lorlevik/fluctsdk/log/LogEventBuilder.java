/*
 * Collects the fields of one log event in a map keyed by the short LogField keys. Its fluent
 * setters return the concrete subclass through self(). The constructor first sets every LogField
 * to JSONObject.NULL so each event carries the full key set, then writes the event name, ad
 * format, OS and false consent flags, which setters may overwrite. build passes the map and any
 * device information to a new LogEvent, which copies the map.
 */
package jp.lorlevik.fluctsdk.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.lorlevik.fluctsdk.LorlevikAdRequestTargeting;
import jp.lorlevik.fluctsdk.LorlevikErrorCode;
import jp.lorlevik.fluctsdk.MaxAdContentRating;
import jp.lorlevik.fluctsdk.ads.AdUnit;
import jp.lorlevik.fluctsdk.ads.AdvertisingIdInfo;

import org.json.JSONObject;

public abstract class LogEventBuilder<T extends LogEventBuilder<T>> {
    private LogDeviceInfo deviceInfo;
    private final String endpoint;
    private final String eventName;
    private final Map<String, Object> params;

    protected LogEventBuilder(String endpoint, String eventName) {
        this.endpoint = endpoint;
        this.eventName = eventName;
        this.params = new HashMap();
        LogField[] allParams = LogField.values();
        for (LogField param : allParams) {
            putField(param, JSONObject.NULL);
        }
        putField(LogField.EVENT_NAME, eventName);
        // getAdType is called here, before the subclass constructor body runs, so an override must
        // not rely on subclass fields.
        putField(LogField.AD_FORMAT, getAdType().getCode());
        putField(LogField.OS, "Android");
        putField(LogField.CHILD_DIRECTED, false);
        putField(LogField.UNDER_AGE_OF_CONSENT, false);
    }

    public LogEvent build() {
        // deviceInfo is handed over as is; its values reach the map only when
        // LogEvent.addDeviceInfo is called.
        return new LogEvent(this.endpoint, this.eventName, this.params, this.deviceInfo);
    }

    protected abstract LogEvent.AdType getAdType();

    /**
     * Lets the shared setters return the subclass type, so a chain such as
     * withTargeting(...).withSettings(...) compiles on a RewardedVideoLogBuilder.
     */
    protected abstract T self();

    private void putField(LogField key, Object value) {
        putValue(key.key, value);
    }

    public T withAdnwErrorCode(String errorCode) {
        putField(LogField.ADNW_ERROR_CODE, errorCode);
        return self();
    }

    public T withPkv(String param, String key, String value) {
        putField(LogField.PKV_P, param);
        putField(LogField.PKV_K, key);
        putField(LogField.PKV_V, value);
        return self();
    }

    /**
     * Optional fields are written only when set and otherwise keep their NULL default, while the
     * two consent flags are always overwritten. Gender is stored as its enum ordinal, so
     * reordering that enum changes the logged numbers.
     */
    public T withTargeting(LorlevikAdRequestTargeting targeting) {
        if (targeting.getPublisherUserId() != null) {
            putField(LogField.PUBLISHER_USER_ID, targeting.getPublisherUserId());
        }
        if (targeting.getGender() != null) {
            putField(LogField.USER_GENDER, Integer.valueOf(targeting.getGender().ordinal()));
        }
        if (targeting.getBirthday() != null) {
            // The format gives a zero-padded year-month-day in ASCII digits, whatever the default
            // locale.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            putField(LogField.USER_BIRTHDAY, format.format(targeting.getBirthday()));
        }
        if (targeting.getAge() != null) {
            putField(LogField.USER_AGE, targeting.getAge());
        }
        putField(LogField.CHILD_DIRECTED, targeting.isChildDirected());
        putField(LogField.UNDER_AGE_OF_CONSENT, targeting.isUnderAgeOfConsent());
        MaxAdContentRating rating = targeting.getMaxAdContentRating();
        if (rating != null) {
            putField(LogField.MAX_AD_CONTENT_RATE, rating.label);
        }
        return self();
    }

    public T withErrorCode(LorlevikErrorCode errorCode) {
        // The numeric code is stored as a string; for example, code 5 becomes "5".
        putField(LogField.ERROR_CODE, String.valueOf(errorCode.getCode()));
        return self();
    }

    public T withAdvertisingId(AdvertisingIdInfo advertisingIdInfo) {
        // A null info leaves the IFA and limit-tracking fields at their NULL defaults.
        if (advertisingIdInfo == null) {
            return self();
        }
        putField(LogField.IFA, advertisingIdInfo.getAdvertisingId());
        putField(LogField.LIMIT_AD_TRACKING, advertisingIdInfo.isLimitAdTrackingEnabled());
        return self();
    }

    public T withDeviceInfo(LogDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return self();
    }

    public T withGroupAndUnit(AdUnit adUnit) {
        putField(LogField.GROUP_ID, adUnit.getGroupId());
        putField(LogField.UNIT_ID, adUnit.getUnitId());
        return self();
    }

    /**
     * Protected so subclasses can add their own keys to the same map. Keys from different enums
     * share this map, so a duplicate key string would overwrite another field.
     */
    protected void putValue(String key, Object value) {
        if (value == null) {
            this.params.put(key, JSONObject.NULL);
        } else {
            this.params.put(key, value);
        }
    }

    public T withStackTrace(String stackTrace) {
        putField(LogField.STACK_TRACE, stackTrace);
        return self();
    }
}
