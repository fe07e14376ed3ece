package ad.cache;

public class PlayerErrorTask implements Runnable {
	public final ErrorDispatcher task;

	public PlayerErrorTask(ErrorDispatcher task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The listener hears only reportable errors, but the callbacks always receive the result.
		if (task.result.error.reportable) {
			task.owner.listener.onError(task.owner.cache, task.result.error);
		}
		task.owner.callbacks.onMoviePlayerError(task.owner, task.result);
	}
}
