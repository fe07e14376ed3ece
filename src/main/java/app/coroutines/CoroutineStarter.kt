/*
 * Starts suspend blocks on the calling thread without dispatching, and reaches kotlinx.coroutines
 * internals through the suppressed visibility checks. startUndispatched runs a block on a
 * ScopeCoroutine and turns its immediate outcome into a return value or a thrown exception. The
 * two start functions instead hand an immediate result or failure to the completion continuation.
 * They install the completion's thread context only around the synchronous first run.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Starts coroutines directly in the calling thread, without dispatching.
 */
object CoroutineStarter {
    /**
     * Runs [block] with [receiver] on [coroutine] until its first suspension.
     * Returns the completed value, or [COROUTINE_SUSPENDED] if it suspended or still waits for children.
     */
    fun <T, R> startUndispatched(
        coroutine: ScopeCoroutine<T>,
        receiver: R,
        block: suspend R.() -> T
    ): Any? {
        // A throw before the first suspension is wrapped as CompletedExceptionally, so it goes
        // through the same completion path as a normal result.
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        // makeCompletingOnce records the outcome on the coroutine; it returns
        // COMPLETING_WAITING_CHILDREN while child jobs still run, and the caller is then told the
        // coroutine suspended.
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            return COROUTINE_SUSPENDED
        }
        // A failed final state is not returned as a value; its cause is rethrown to the caller.
        if (state is CompletedExceptionally) {
            throw state.cause
        }
        // unboxState unwraps the internal box used for results that could be mistaken for job
        // states.
        return state.unboxState()
    }

    /**
     * Runs block with receiver unintercepted, so its first part executes in the current thread. An
     * immediate value or exception goes to completion; on suspension the block resumes completion
     * itself later.
     */
    fun <R, T> startCoroutineWithReceiver(
        block: suspend R.() -> T, receiver: R, completion: Continuation<T>
    ) {
        // The continuation returned by the debug probe hook is used for every later step in place
        // of completion.
        val completionImpl: Continuation<T> = probeCoroutineCreated(completion)
        val result: Any? = try {
            val ctx = completion.context
            // The completion's thread context is installed only for the synchronous run and
            // restored in finally, even when the block throws.
            val newState = updateThreadContext(ctx, null)
            try {
                block.startCoroutineUninterceptedOrReturn(receiver, completionImpl)
            } finally {
                restoreThreadContext(ctx, newState)
            }
        } catch (e: Throwable) {
            // Exceptions from the first run reach the caller only through completion; return skips
            // the success path.
            completionImpl
                .resumeWith(kotlin.Result.failure(e))
            return
        }
        // Any value other than COROUTINE_SUSPENDED is the block's finished result.
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completionImpl
                .resumeWith(kotlin.Result.success(result as T))
        }
    }

    /**
     * Same flow as startCoroutineWithReceiver, for a block without a receiver.
     */
    fun <T> startCoroutine(block: suspend () -> T, completion: Continuation<T>) {
        val completionImpl: Continuation<T> = probeCoroutineCreated(completion)
        val result: Any? = try {
            val ctx = completion.context
            val newState = updateThreadContext(ctx, null)
            try {
                block.startCoroutineUninterceptedOrReturn(completionImpl)
            } finally {
                restoreThreadContext(ctx, newState)
            }
        } catch (e: Throwable) {
            completionImpl
                .resumeWith(kotlin.Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            @Suppress("UNCHECKED_CAST")
            completionImpl
                .resumeWith(kotlin.Result.success(result as T))
        }
    }
}
