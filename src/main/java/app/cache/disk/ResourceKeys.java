/*
 * Builds and classifies the file names used as keys in the disk cache. keyOf names a resource as
 * prefix plus hash of its URL plus the URL's extension. The other methods read the prefix and the
 * .success ending back out of a name.
 */
package app.cache.disk;

import adcache.HashUtil;

import common.AdException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ResourceKeys {
    public static final Pattern SUFFIX_PATTERN = Pattern.compile("(\\.\\w+)$");

    /**
     * 生成资源持久化存储的文件名
     */
    public static String keyOf(AdException descriptor) {
        String prefix = descriptor.shared ? "res-5." : "res-6.";
        String cacheKey = HashUtil.sha256Base64(descriptor.url);
        // If the hash comes back null, every non-alphanumeric character of the URL becomes an
        // underscore instead.
        if (cacheKey == null) {
            cacheKey = descriptor.url.replaceAll("[^a-zA-Z0-9]", "_");
        }
        String suffix = "";
        // The pattern matches only a dot and word characters at the very end. A URL ending in
        // clip.mp4 gives .mp4, while one ending in clip.mp4?v=1 gives no suffix.
        Matcher matcher = SUFFIX_PATTERN.matcher(descriptor.url);
        if (matcher.find()) {
            suffix = matcher.group(1);
        }
        return prefix + cacheKey + suffix;
    }

    public static boolean isPermanent(String key) {
        return key.startsWith("res-5.") && !key.endsWith(".success");
    }

    public static boolean isTemporary(String key) {
        return key.startsWith("res-6.") && !key.endsWith(".success");
    }

    public static String stripSuffix(String key) {
        // Drops the last 8 characters, the length of ".success": "res-6.abc.success" becomes
        // "res-6.abc". Keys shorter than 8 characters throw.
        return key.substring(0, key.length() - 8);
    }

    public static String withSuccessSuffix(String key) {
        return key + ".success";
    }

    public static KeyKind keyKindOf(String key) {
        // Order matters: "sdk.version" is tested first, and any .success name is classed as
        // SUCCESS before the prefix checks.
        if (key.equals("sdk.version")) {
            return KeyKind.SDK_VERSION;
        } else if (key.endsWith(".success")) {
            return KeyKind.SUCCESS;
        } else if (isPermanent(key)) {
            return KeyKind.PERMANENT_RESOURCE;
        } else if (isTemporary(key)) {
            return KeyKind.TEMPORARY_RESOURCE;
        } else {
            return KeyKind.UNKNOWN;
        }
    }

    public enum KeyKind {
        UNKNOWN, SDK_VERSION, PERMANENT_RESOURCE, TEMPORARY_RESOURCE, SUCCESS, USER_SETTING;
    }
}
