package state;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

/**
 * A pool of started looper threads that the partial-cache players share; threadIndex is the next
 * thread to hand out, round-robin.
 */
public class StateStore {
    public final List threads = new ArrayList();
    public int threadIndex = 0;

    public StateStore(int count) {
        for (int i = 0; i < count; i++) {
            HandlerThread thread = new HandlerThread("FiveMoviePlayer-" + i);
            thread.start();
            this.threads.add(thread);
        }
    }
}
