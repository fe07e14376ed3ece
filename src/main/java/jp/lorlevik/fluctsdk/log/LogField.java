/*
 * Maps each logged field to the short key it is stored under in the event JSON. LogEventBuilder
 * sets every constant to JSON null before filling values, so a new constant adds its key to every
 * event. Keys must differ from each other and from the rewarded-video keys, since all of them
 * share one map.
 */
package jp.lorlevik.fluctsdk.log;

enum LogField {
    EVENT_NAME("e"),
    EVENT_TIME("t"),
    GROUP_ID("G"),
    UNIT_ID("U"),
    PKV_P("p"),
    PKV_K("k"),
    PKV_V("v"),
    AD_FORMAT("adf"),
    PUBLISHER_USER_ID("pubid"),
    IFA("ifa"),
    LIMIT_AD_TRACKING("lmt"),
    ENV("env"),
    ENV_VERSION("envv"),
    BRIDGE_PLUGIN_VERSION("bpv"),
    SDK_VERSION("sv"),
    APP_VERSION("apv"),
    BUNDLE_IDENTIFIER("bundle"),
    ERROR_CODE("ec"),
    ADNW_ERROR_CODE("aec"),
    STACK_TRACE("st"),
    OS("os"),
    OS_VERSION("osv"),
    DEVICE_NAME("dn"),
    HARDWARE_VERSION("hwv"),
    LOCALE("loc"),
    DEVICE_DISK_SPACE("asc"),
    TIMEZONE("tz"),
    NETWORK("ns"),
    MOBILE_NETWORK_CODE("mnc"),
    MOBILE_COUNTRY_CODE("mcc"),
    USER_GENDER("gender"),
    USER_BIRTHDAY("birthday"),
    USER_AGE("age"),
    EXTRA_INFO("ext"),
    CHILD_DIRECTED("child"),
    UNDER_AGE_OF_CONSENT("underage"),
    MAX_AD_CONTENT_RATE("rate"),
    MEDIATION_PLATFORM("mp"),
    MEDIATION_PLATFORM_SDK_VERSION("mpv");
    
    final String key;

    LogField(String key) {
        this.key = key;
    }
}
