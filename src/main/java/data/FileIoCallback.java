package data;

/**
 * Identifies a creative by its campaign and creative ids and the creative's version; used as the
 * key of cached creatives.
 */
public class FileIoCallback {
    public final int campaignId;
    public final int creativeId;
    public final int version;

    public FileIoCallback(int campaignId, int creativeId, int version) {
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileIoCallback)) {
            return false;
        }
        FileIoCallback other = (FileIoCallback) o;
        return campaignId == other.campaignId && creativeId == other.creativeId && version == other.version;
    }

    @Override
    public int hashCode() {
        return (campaignId * 31 + creativeId) * 31 + version;
    }
}
