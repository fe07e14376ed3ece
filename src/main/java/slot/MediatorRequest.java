package slot;

import app.ad.sdk.core.cache.DownloadPriority;
import app.cache.downloads.DownloadContext;
import app.cache.downloads.DownloadRequest;
import app.player.download.FileIoMediator;

import java.lang.ref.WeakReference;

/**
 * A playing movie's request: bytes go straight to its mediator. It stays active while the
 * mediator is alive and serves only while the mediator is loading.
 */
public class MediatorRequest implements DownloadRequest {
    public final WeakReference<FileIoMediator> mediator;

    public MediatorRequest(FileIoMediator mediator) {
        this.mediator = new WeakReference<>(mediator);
    }

    @Override
    public void pushBytes(byte[] data, int offset, int length, int from) {
        FileIoMediator target = mediator.get();
        if (target != null) {
            target.onDownloadData(data, offset, length, from);
        }
    }

    @Override
    public boolean hasPriority() {
        return true;
    }

    @Override
    public DownloadPriority getPriority() {
        return DownloadPriority.HIGHEST;
    }

    @Override
    public void notifyState(int index, boolean dataComplete, DownloadContext dctx, boolean downloadStarted) {
        FileIoMediator target = mediator.get();
        if (target != null) {
            target.prepare(index, dataComplete, dctx, downloadStarted);
        }
    }

    @Override
    public boolean canServeFrom(int range) {
        FileIoMediator target = mediator.get();
        return target != null && target.isLoading(range);
    }

    @Override
    public void onFinish() {
        FileIoMediator target = mediator.get();
        if (target != null) {
            target.markDownloadComplete();
        }
    }

    /**
     * The download paused for lack of a loading consumer; the mediator wakes it on its next start.
     */
    @Override
    public void onStop() {
        FileIoMediator target = mediator.get();
        if (target != null) {
            target.requestRestart();
        }
    }

    @Override
    public boolean isActive() {
        return mediator.get() != null;
    }
}
