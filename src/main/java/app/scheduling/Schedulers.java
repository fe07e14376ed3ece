/*
 * Gives access to RxJava's shared computation, IO, new-thread, single and trampoline schedulers,
 * and wraps an executor as a scheduler. The four default schedulers are built while the class
 * initializes, through RxJavaPlugins init hooks that receive Callables. Each public getter passes
 * the stored instance through the matching RxJavaPlugins on-hook, so any override installed there
 * takes effect per call. Trampoline skips both hooks.
 */
package app.scheduling;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * {@link Scheduler} の factory です。
 */
public abstract class Schedulers {

    static final Scheduler SINGLE;
    static final Scheduler COMPUTATION;
    static final Scheduler IO;
    static final Scheduler TRAMPOLINE;
    static final Scheduler NEW_THREAD;
    static {
        // With no init handler installed, RxJavaPlugins calls the given Callable to get the
        // scheduler; a handler can supply a different one.
        SINGLE = RxJavaPlugins.initSingleScheduler(new SingleTask());
        COMPUTATION = RxJavaPlugins.initComputationScheduler(new ComputationTask());
        IO = RxJavaPlugins.initIoScheduler(new IoTask());
        TRAMPOLINE = TrampolineScheduler.instance();
        NEW_THREAD = RxJavaPlugins.initNewThreadScheduler(new NewThreadTask());
    }

    public static Scheduler computation() {
        return RxJavaPlugins.onComputationScheduler(COMPUTATION);
    }

    /**
     * Builds a new, uncached scheduler on each call; false turns off interruptible workers.
     */
    public static Scheduler from(final Executor executor) {
        return new ExecutorScheduler(executor, false);
    }

    public static Scheduler io() {
        return RxJavaPlugins.onIoScheduler(IO);
    }

    public static Scheduler newThread() {
        return RxJavaPlugins.onNewThreadScheduler(NEW_THREAD);
    }

    public static Scheduler single() {
        return RxJavaPlugins.onSingleScheduler(SINGLE);
    }

    /**
     * Returns the same instance every time, with no plugin hook applied.
     */
    public static Scheduler trampoline() {
        return TRAMPOLINE;
    }

    /**
     * Holder class: INSTANCE is only created when ComputationTask.call first touches this class,
     * and the JVM's class initialization guarantees a single instance. The other Box classes
     * follow the same pattern.
     */
    abstract static class ListenComputationBox {

        static final Scheduler INSTANCE = new ComputationScheduler();

        ListenComputationBox() {
        }
    }

    abstract static class ListenIOBox {

        static final Scheduler INSTANCE = new IoScheduler();

        ListenIOBox() {
        }
    }

    abstract static class ListenNewThreadBox {

        static final Scheduler INSTANCE = new NewThreadScheduler();

        ListenNewThreadBox() {
        }
    }

    abstract static class ListenSingleBox {

        static final Scheduler INSTANCE = new SingleScheduler();

        ListenSingleBox() {
        }
    }
    static final class ComputationTask implements Callable<Scheduler> {

        ComputationTask() {
        }

        @Override
        public Scheduler call() {
            return ListenComputationBox.INSTANCE;
        }
    }

    static final class IoTask implements Callable<Scheduler> {

        IoTask() {
        }

        @Override
        public Scheduler call() {
            return ListenIOBox.INSTANCE;
        }
    }

    static final class NewThreadTask implements Callable<Scheduler> {

        NewThreadTask() {
        }

        @Override
        public Scheduler call() {
            return ListenNewThreadBox.INSTANCE;
        }
    }

    static final class SingleTask implements Callable<Scheduler> {

        SingleTask() {
        }

        @Override
        public Scheduler call() {
            return ListenSingleBox.INSTANCE;
        }
    }
}
