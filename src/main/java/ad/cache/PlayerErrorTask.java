package ad.cache;

public class PlayerErrorTask implements Runnable {
	public final ErrorDispatcher task;

	public PlayerErrorTask(ErrorDispatcher task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The listener hears the error first, then the callbacks receive it.
		task.owner.listener.onError(task.owner.cache, task.result);
		task.owner.callbacks.onMoviePlayerError(task.owner, task.result);
	}
}
