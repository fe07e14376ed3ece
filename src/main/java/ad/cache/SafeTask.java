/*
 * Runs execute and reports any Throwable instead of letting it escape.
 */
package ad.cache;

public abstract class SafeTask implements Runnable {
	@Override
	public final void run() {
		try {
			execute();
		} catch (Throwable e) {
			ErrorReporter.reportThrowable(e);
		}
	}

	protected abstract void execute();
}
