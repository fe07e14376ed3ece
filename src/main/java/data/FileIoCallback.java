package data;

/**
 * Identifies a creative by its campaign and creative ids; used as the key of cached creatives.
 */
public class FileIoCallback {
    public final int campaignId;
    public final int creativeId;

    public FileIoCallback(int campaignId, int creativeId) {
        this.campaignId = campaignId;
        this.creativeId = creativeId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FileIoCallback)) {
            return false;
        }
        FileIoCallback other = (FileIoCallback) o;
        return campaignId == other.campaignId && creativeId == other.creativeId;
    }

    @Override
    public int hashCode() {
        return campaignId * 31 + creativeId;
    }
}
