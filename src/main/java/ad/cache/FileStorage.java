package ad.cache;

import adcache.AdConfigSerializer;
import adcache.AdFileStore;
import adcache.DetailedError2;

import android.util.Pair;

import app.ad.model.AdCreative;
import app.ad.state.ErrorCode;
import app.ad.view.AdStore;

import creative.FrequencyCap;

import data.FileIoCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import result.CacheResult;
import result.FileResult;

import settings.DebugSettings;

/**
 * The SDK's files: each file is complete once its "_SUCCESS" marker exists, so a write cut short
 * is never read. The creatives are kept one file each ("ad-" and their key), the ad config as
 * "adcfg-" and the time it was committed.
 */
public class FileStorage implements AdStore {
    public static final String SUCCESS_SUFFIX = "_SUCCESS";
    public static final String AD_PREFIX = "ad-";
    public static final String CONFIG_PREFIX = "adcfg-";
    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final File directory;

    public FileStorage(File filesDir) {
        this.directory = new File(filesDir, "fiveadsdk");
    }

    public CacheResult readFile(String name) {
        File file = new File(directory, name);
        try {
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int offset = 0;
                while (offset < data.length) {
                    int n = in.read(data, offset, data.length - offset);
                    if (n < 0) {
                        break;
                    }
                    offset += n;
                }
                return CacheResult.success(data);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            return CacheResult.failure(new DetailedError2(ErrorCode.STORAGE_ERROR, "File path: " + file.getAbsolutePath(), e));
        }
    }

    /** Writes the file, then its marker; the old marker goes first, so a half-written file is not complete. */
    public FileResult writeFile(byte[] data, String name) {
        File file = new File(directory, name);
        File marker = new File(directory, name + SUCCESS_SUFFIX);
        try {
            if (marker.exists() && !marker.delete()) {
                return FileResult.fromErrorCode(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED);
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            new FileOutputStream(marker).close();
            return FileResult.success();
        } catch (Throwable e) {
            return FileResult.failure(new DetailedError2(ErrorCode.STORAGE_ERROR, "File path: " + file.getAbsolutePath(), e));
        }
    }

    public boolean fileExists(String name) {
        return new File(directory, name + SUCCESS_SUFFIX).exists();
    }

    /** The marker goes first, then the file; a file that is already gone is no error. */
    public FileResult deleteFile(String name) {
        File marker = new File(directory, name + SUCCESS_SUFFIX);
        File file = new File(directory, name);
        try {
            if (marker.exists() && !marker.delete()) {
                return FileResult.fromErrorCode(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED);
            }
            if (file.exists() && !file.delete()) {
                return FileResult.fromErrorCode(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_FAILED);
            }
            return FileResult.success();
        } catch (Throwable e) {
            return FileResult.failure(new DetailedError2(ErrorCode.FIVE_DIRECTORY_FILE_DELETE_EXCEPTION, "File path: " + file.getAbsolutePath(), e));
        }
    }

    public static String adFileName(AdCreative creative) {
        FileIoCallback key = creative.videoUrl;
        return AD_PREFIX + key.campaignId + "-" + key.creativeId + "-" + key.version;
    }

    /** Stores the creative as the server sent it (its JSON, kept in id). */
    public FileResult insertAd(AdCreative creative) {
        return writeFile(creative.id.getBytes(UTF8), adFileName(creative));
    }

    public FileResult removeAd(AdCreative creative) {
        return deleteFile(adFileName(creative));
    }

    /** Every complete creative file, parsed; a file that no longer parses is deleted. */
    public CacheResult loadAds(AdFileStore adStore) {
        List creatives = new ArrayList();
        String[] names = directory.list();
        if (names == null) {
            return CacheResult.success(creatives);
        }
        for (String name : names) {
            if (!name.startsWith(AD_PREFIX) || name.endsWith(SUCCESS_SUFFIX) || !fileExists(name)) {
                continue;
            }
            CacheResult read = readFile(name);
            if (!read.ok) {
                return read;
            }
            try {
                creatives.add(adStore.parseCreative(new String((byte[]) read.value, UTF8)));
            } catch (Throwable e) {
                deleteFile(name);
            }
        }
        return CacheResult.success(creatives);
    }

    /** Stores the ad config under the time of the update that produced it; without a media config (none loaded yet) there is none to store. */
    public FileResult commitUpdate(AdConfigSerializer serializer, long updateTime) {
        if (serializer.config == null) {
            return FileResult.success();
        }
        CacheResult json = serializer.toJson();
        if (!json.ok) {
            return FileResult.failure(json.error);
        }
        return writeFile(((String) json.value).getBytes(UTF8), CONFIG_PREFIX + updateTime);
    }

    /** Drops the config committed at updateTime, once a newer one is stored. */
    public FileResult rollback(long updateTime) {
        return deleteFile(CONFIG_PREFIX + updateTime);
    }

    /**
     * The newest complete ad config with the time it was committed; with none stored, empty
     * timestamps and caps, no media config and time 0.
     */
    public CacheResult loadConfig(AdFileStore adStore) {
        long latest = -1;
        String[] names = directory.list(new ConfigFileFilter(this));
        if (names != null) {
            for (String name : names) {
                if (!fileExists(name)) {
                    continue;
                }
                try {
                    latest = Math.max(latest, Long.parseLong(name.substring(CONFIG_PREFIX.length())));
                } catch (NumberFormatException e) {
                    // not a config this storage wrote
                }
            }
        }
        if (latest < 0) {
            return CacheResult.success(new Pair(0L, new AdConfigSerializer(new HashMap(), new HashMap(), null)));
        }
        CacheResult read = readFile(CONFIG_PREFIX + latest);
        if (!read.ok) {
            return read;
        }
        try {
            return CacheResult.success(new Pair(latest, parseConfig(new String((byte[]) read.value, UTF8))));
        } catch (Throwable e) {
            return CacheResult.failure(new DetailedError2(ErrorCode.STORAGE_ERROR, "broken ad config", e));
        }
    }

    /** The reverse of AdConfigSerializer.toJson. */
    public static AdConfigSerializer parseConfig(String text) throws Exception {
        JSONObject json = new JSONObject(text);
        Map timestamps = new HashMap();
        JSONArray actions = json.getJSONArray("cc");
        for (int i = 0; i < actions.length(); i++) {
            JSONObject action = actions.getJSONObject(i);
            timestamps.put(AdFileStore.keyOf(action), action.getLong("npt"));
        }
        Map caps = new HashMap();
        JSONArray slots = json.getJSONArray("ss");
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.getJSONObject(i);
            List slotCaps = new ArrayList();
            JSONArray entries = slot.getJSONArray("s");
            for (int j = 0; j < entries.length(); j++) {
                JSONObject entry = entries.getJSONObject(j);
                slotCaps.add(new FrequencyCap(AdFileStore.keyOf(entry), entry.getInt("s")));
            }
            caps.put(slot.getString("i"), slotCaps);
        }
        return new AdConfigSerializer(timestamps, caps, DebugSettings.parse(json.getJSONObject("mcfg")));
    }
}
