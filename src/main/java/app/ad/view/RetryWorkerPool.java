/*
 * Fixed-size pool of worker threads that runs PendingRequest checks and retries failures. Requests
 * enter taskQueue through enqueue; each worker loop first moves due entries from delayedTasks to
 * the queue tail, then either waits on its own lock while the queue is empty or polls one request
 * and calls checkCompleted. A failed request is retried, up to three attempts, as a new request
 * due one minute later. Due times are compared against the ViewTracker clock.
 */
package app.ad.view;

import ad.cache.ErrorReporter;
import ad.cache.SafeTask;

import tracking.ViewTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

public class RetryWorkerPool
	implements WorkerPool
{
	public static final String TAG = RetryWorkerPool.class.toString();
	/**
	 * Filled by startWorkers with one handle per started thread; notifying and waiting do nothing
	 * until it holds workerCount entries.
	 */
	public final List workers = Collections.synchronizedList(new ArrayList());
	public final int workerCount;
	public final BlockingDeque taskQueue = new LinkedBlockingDeque();
	public final List delayedTasks = Collections.synchronizedList(new ArrayList());
	public final ViewTracker clock;

	public static ViewTracker getClock(RetryWorkerPool pool)
	{
		return pool.clock;
	}

	public static void awaitTimeout(RetryWorkerPool pool, int timeoutMillis)
		throws InterruptedException
	{
		pool.waitCurrentWorker(timeoutMillis);
	}

	public static List getDelayedTasks(RetryWorkerPool pool)
	{
		return pool.delayedTasks;
	}

	public static BlockingDeque getTaskQueue(RetryWorkerPool pool)
	{
		return pool.taskQueue;
	}

	public static void awaitIndefinitely(RetryWorkerPool pool)
		throws InterruptedException
	{
		pool.waitCurrentWorker(0);
	}

	/**
	 * Queues the request at the tail and wakes the workers.
	 */
	@Override
	public void enqueue(PendingRequest request)
	{
		this.taskQueue.addLast(request);
		notifyWorkers();
	}

	public void notifyWorkers()
	{
		// Each worker's lock is notified while holding it, which wakes a worker blocked in
		// waitCurrentWorker.
		if(this.workers.size() != this.workerCount)
		{
			return;
		}
		Iterator workerIter = this.workers.iterator();
		WorkerHandle worker;
		while(workerIter.hasNext())
		{
			worker = (WorkerHandle) workerIter.next();
			synchronized(worker.lock)
			{
				worker.lock.notify();
			}

		}
	}

	/**
	 * Waits only when called from one of the pool's threads, on that thread's own lock; a timeout
	 * of 0 waits until notified, as Object.wait does.
	 */
	public final void waitCurrentWorker(int timeoutMillis)
		throws InterruptedException
	{
		if(this.workers.size() != this.workerCount)
		{
			return;
		}
		Iterator workerIter = this.workers.iterator();
		WorkerHandle worker;
		while(workerIter.hasNext())
		{
			worker = (WorkerHandle) workerIter.next();
			if(worker.thread == Thread.currentThread())
			{
				synchronized(worker.lock)
				{
					worker.lock.wait(timeoutMillis);
				}
			}
		}
	}

	public void startWorkers()
	{
		for(int i = 0; i < this.workerCount; i++) {

			final Object lock = new Object();

			Thread worker = new Thread(new SafeTask()
			{
				@Override
				public void execute() {
					try {

						while (true)
						{
							long now = clock.currentTime();
							List goingToBeReadyFor = new ArrayList();
							// Due entries are collected under the list's lock and removed after
							// the pass, since removing from the list during iteration would break
							// the iterator.
							synchronized (RetryWorkerPool.getDelayedTasks(RetryWorkerPool.this))
							{
							Iterator delayed = RetryWorkerPool
									.getDelayedTasks(RetryWorkerPool.this).iterator();
							while (delayed.hasNext())
							{
								PendingRequest t = (PendingRequest) delayed.next();
								if (t.timeoutMillis <= now)
								{
									RetryWorkerPool.this.taskQueue.addLast(t);
									goingToBeReadyFor.add(t);
								}
							}
							RetryWorkerPool.getDelayedTasks(RetryWorkerPool.this)
									.removeAll(goingToBeReadyFor);
							}

							if (RetryWorkerPool.getTaskQueue(RetryWorkerPool.this)
									.isEmpty())
							{
								Thread.currentThread().getId();
								List delayedList = RetryWorkerPool.getDelayedTasks(RetryWorkerPool.this);
								PendingRequest nearestPendingRequest = null;
								synchronized (delayedList)
								{
									if (!delayedList.isEmpty())
									{
										nearestPendingRequest = (PendingRequest) delayedList.get(0);
									}
								}
								// The queue is checked again under the worker's lock; enqueue
								// notifies under the same lock, so a request added after the first
								// check still wakes this worker instead of being missed.
								synchronized (lock)
								{
									if (RetryWorkerPool.getTaskQueue(RetryWorkerPool.this).isEmpty())
									{
										if (nearestPendingRequest != null)
										{
											// Index 0 is taken as next due: due 1060000 with now 1000000
											// waits 60000 ms; a difference of 0 or less waits 1 ms.
											RetryWorkerPool.awaitTimeout(RetryWorkerPool.this,
													(int) Math.max(1L, nearestPendingRequest.timeoutMillis - now));
										}
										else
										{
											RetryWorkerPool.awaitIndefinitely(RetryWorkerPool.this);
										}
									}
								}

								StringBuilder builder = new StringBuilder();
								builder.append(Thread.currentThread().getId());
								builder.append(": wake up");
							} else {
								// Another worker may have taken the last request since the
								// emptiness check, so poll can return null.
								final PendingRequest currentTask = (PendingRequest) RetryWorkerPool.getTaskQueue(RetryWorkerPool.this).poll();
								if (currentTask != null)
								{
									try {
										// An exception from checkCompleted is reported, and the
										// request is then judged by its isCompleted state.
										currentTask.setCompleted(currentTask.checkCompleted());
									} catch (Throwable t) {
										ErrorReporter.reportThrowable(t);
									}
									// Completed requests are simply not requeued.
									if (currentTask.isCompleted())
									{
										String TAG = RetryWorkerPool.TAG;
										StringBuilder builder = new StringBuilder();
										builder.append(Thread.currentThread().getId());
										builder.append(": success: this task will be going to remove");
									} else if (currentTask.attempts < 3) {
										// retry one minute later
										PendingRequest nextAttempt =
												new PendingRequest(
														currentTask.requestType,
														now + 60000L,
														currentTask.attempts + 1)
												{
													// The retry delegates its check to the failed
													// request, so the same condition is tested again.
													@Override
													public boolean checkCompleted() {

														return currentTask.checkCompleted();
													}
												};
										// Type ordinal 1 marks an urgent request: its retry goes
										// to the queue head and this worker then waits up to 60000
										// ms or until notified; other types wait in delayedTasks
										// until due.
										boolean urgent = currentTask.requestType.ordinal() == 1;
										if (urgent)
										{
											String TAG = RetryWorkerPool.TAG;
											Thread.currentThread().getId();
											RetryWorkerPool.this.taskQueue.addFirst(nextAttempt);
											RetryWorkerPool.awaitTimeout(RetryWorkerPool.this, 60000);
										} else {
											String TAG = RetryWorkerPool.TAG;
											Thread.currentThread().getId();
											RetryWorkerPool.getDelayedTasks(RetryWorkerPool.this).add(nextAttempt);
										}
									} else {
										// Reached when attempts is 3 or more: a request at
										// attempts 2 that fails yields a retry at attempts 3,
										// which is not requeued if it fails again.
										String TAG = RetryWorkerPool.TAG;
										StringBuilder builder = new StringBuilder();
										builder.append(Thread.currentThread().getId());
										builder.append(": failure: this task will be going to remove because it reached NUM_RETRY (" + 3 + ")");
									}
								}
							}
						}
					} catch (InterruptedException e) {
						// an interrupted worker stops
					}
				}
			});

			// Each thread starts before its handle is added, so the pool only counts as complete
			// after the last iteration.
			worker.start();
			workers.add(new WorkerHandle(worker, lock));
		}
	}

	private static class WorkerHandle {
		public final Object lock;
		public final Thread thread;

		public WorkerHandle(Thread thread, Object lock) {
			this.thread = thread;
			this.lock = lock;
		}
	}

	/**
	 * No threads run until startWorkers is called.
	 */
	public RetryWorkerPool(int workerCount, ViewTracker clock)
	{
		this.workerCount = workerCount;
		this.clock = clock;
	}
}
