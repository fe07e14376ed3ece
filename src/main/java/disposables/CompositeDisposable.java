/*
 * Collects Disposables so they can be disposed together; once disposed, it stays disposed, and an
 * item added later is disposed at once instead of stored. b adds an item, c removes one without
 * disposing it, and a removes one and then disposes it. A volatile flag is checked first without
 * the lock, then again inside synchronized(this), where the list is changed. dispose detaches the
 * list under the lock and disposes the items outside it.
 */
package disposables;

import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    /**
     * Created lazily on the first add; null means nothing was added yet or dispose already cleared
     * it.
     */
    List disposables;
    /**
     * Volatile so that reads outside the lock see a dispose done on another thread.
     */
    volatile boolean disposed = false;

    @Override
    public boolean b(final Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "d is null");
        if (!this.disposed) {
            synchronized (this) {
                // This second check is needed because dispose may run between the first check and
                // taking the lock.
                if (!this.disposed) {
                    List m = this.disposables;
                    if (m == null) {
                        m = new LinkedList();
                        this.disposables = m;
                    }
                    m.add(disposable);
                    return true;
                }
            }
        }
        // Reached only when already disposed: the item is disposed now and false is returned, so
        // it is not left live.
        disposable.dispose();
        return false;
    }

    @Override
    public boolean a(final Disposable disposable) {
        // The item is disposed only if it was actually removed; an item not held here is left
        // untouched.
        if (this.c(disposable)) {
            disposable.dispose();
            return true;
        }
        return false;
    }

    @Override
    public boolean c(final Disposable disposable) {
        ObjectHelper.requireNonNull(disposable, "Disposable item is null");
        if (this.disposed) {
            return false;
        }
        List disposables;
        synchronized (this) {
            // remove drops only the first equal entry, so an item added twice needs two removals.
            if (!this.disposed && (disposables = this.disposables) != null && disposables.remove(disposable)) {
                return true;
            }
            return false;
        }
    }

    void disposeAll(final List list) {
        if (list == null) {
            return;
        }
        List<Throwable> list2 = null;
        final Iterator<Disposable> iterator = list.iterator();
        while (iterator.hasNext()) {
            try {
                iterator.next().dispose();
            } catch (Throwable t) {
                Exceptions.b(t);
                if (list2 == null) {
                    list2 = new ArrayList<Throwable>();
                }
                list2.add(t);
            }
        }
        if (list2 == null) {
            return;
        }
        // A single failure goes through ExceptionHelper.e and is thrown; three failures become one
        // CompositeException holding all three.
        if (list2.size() == 1) {
            throw ExceptionHelper.e(list2.get(0));
        }
        throw new CompositeException((Iterable)list2);
    }

    @Override
    public void dispose() {
        if (this.disposed) {
            return;
        }
        List disposables;
        synchronized (this) {
            if (this.disposed) {
                return;
            }
            // Setting the flag and clearing the field in one locked step means later adds see
            // disposed and cannot reach the detached list.
            this.disposed = true;
            disposables = this.disposables;
            this.disposables = null;
        }
        this.disposeAll(disposables);
    }

    @Override
    public boolean isDisposed() {
        return this.disposed;
    }
}
