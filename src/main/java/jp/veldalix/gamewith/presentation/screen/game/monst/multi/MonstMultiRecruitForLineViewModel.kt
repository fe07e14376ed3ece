/*
 * Runs a two-stage recruitment submission and exposes its outcome through LiveData fields.
 * submitRecruit sends an id to monstRepository and checks the returned result, then passes that
 * result's message, wantedPerson and tag to submitRecruitForLine. A successful receipt starts a
 * countdown from its expiry; failures become an error message. All subscriptions share one
 * CompositeDisposable. retryRecruit can only act after the first stage has stored a result in
 * lastResult.
 */
package jp.veldalix.gamewith.presentation.screen.game.monst.multi

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.Scheduler
import io.reactivex.b_2
import io.reactivex.c_2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.g
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.internal.exception.CommonErrorException
import jp.veldalix.gamewith.internal.exception.MonstMultiRecruitException
import jp.veldalix.gamewith.internal.firebase.analytics.FirebaseAnalyticsEvents
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.common.CrashReporter
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

class MonstMultiRecruitForLineViewModel(
        private val monstRepository: MonstRepository,
        private val uiScheduler: Scheduler,
        private val ioScheduler: Scheduler,
        private val tracking: Tracking
) : ViewModel(), LifecycleObserver {

    private val disposables = CompositeDisposable()
    private val remainingSeconds = MutableLiveData<Long>()
    private val receipt = MutableLiveData<MonstMultiRecruitmentReceiptEntity>()
    private val errorMessage = MutableLiveData<String>()
    private val completion = MutableLiveData<Unit>()
    /**
     * Set by the first stage before its check runs, so a rejected result is still kept;
     * retryRecruit does nothing while this is null.
     */
    private val lastResult = AtomicReference<MonstMultiRecruitForLineEntity.Result>()

    fun getRemainingSeconds(): LiveData<Long> {
        return remainingSeconds
    }

    fun getReceipt(): LiveData<MonstMultiRecruitmentReceiptEntity> {
        return receipt
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun getCompletion(): LiveData<Unit> {
        return completion
    }

    override fun onCleared() {
        disposables.a()
        super.onCleared()
    }

    fun submitRecruit(id: String) {
        val disposable = monstRepository.submitRecruit(id)
                .b(ioScheduler)
                .b(Function<MonstMultiRecruitForLineEntity.Result, c_2<MonstMultiRecruitForLineEntity.Result>> { result ->
                    lastResult.set(result)

                    // A non-null error wins even if isSuccess is also true. An unsuccessful check
                    // with a null or empty message calls c_2.a() with no argument instead of
                    // raising an exception; any other message becomes a CommonErrorException.
                    val checkResult = monstRepository.checkEntities(result.message)
                    when {
                        checkResult.error != null ->
                            c_2.a(CommonErrorException(checkResult.error))
                        checkResult.isSuccess ->
                            c_2.a(result)
                        checkResult.message.isNullOrEmpty() ->
                            c_2.a()
                        else ->
                            c_2.a(CommonErrorException(checkResult.message))
                    }
                })
                .a(Function<MonstMultiRecruitForLineEntity.Result, c_2<MonstMultiRecruitmentReceiptEntity>> { result ->
                    val recruitment = monstRepository.submitRecruitForLine(result.message, result.wantedPerson, result.tag)
                    // Uses the same order as the first check, plus detailed_error, which is read
                    // only when error is null and isSuccess is false; its title becomes the shown
                    // error message.
                    when {
                        recruitment.error != null ->
                            c_2.a(CommonErrorException(recruitment.error))
                        recruitment.isSuccess ->
                            c_2.a(recruitment)
                        recruitment.detailed_error != null ->
                            c_2.a(MonstMultiRecruitException(recruitment.detailed_error))
                        recruitment.message.isNullOrEmpty() ->
                            c_2.a()
                        else ->
                            c_2.a(CommonErrorException(recruitment.message))
                    }
                })
                .a(uiScheduler)
                .a(Consumer<MonstMultiRecruitmentReceiptEntity> { entity ->
                    FirebaseAnalyticsEvents.logMonstMultiRecruitForLine(tracking.getCounter().getCount())
                    // The analytics event takes the current tracking count, and the countdown
                    // starts from expire_seconds before the receipt and completion are published.
                    startCountdown(entity.expire_seconds)
                    receipt.b(entity)
                    completion.b(Unit)
                }, Consumer<Throwable> { throwable ->
                    when (throwable) {
                        is CommonErrorException ->
                            errorMessage.b(throwable.message)
                        is MonstMultiRecruitException ->
                            errorMessage.b(throwable.detailedError.title)
                        else -> {
                            // Exceptions other than the two recruitment types go to CrashReporter
                            // instead of carrying a message of their own.
                            CrashReporter.Logger.logException(throwable)
                            errorMessage.b("")
                        }
                    }
                    // completion is signalled on success, on every error and in the Action, so
                    // observers see it whatever the outcome.
                    completion.b(Unit)
                }, Action { completion.b(Unit) })
        // Kept in disposables, so the a() calls in onCleared and retryRecruit reach it along with
        // any running countdown.
        disposables.a(disposable)
    }

    fun retryRecruit() {
        disposables.a()
        // Without a stored result there is nothing to cancel, but the a() call above has already
        // run.
        val result = lastResult.get() ?: return
        val disposable = g.b(Callable<Unit> {
            // Cancels with the same values the first stage passed to submitRecruitForLine; the
            // value is ignored and failures are only logged.
            monstRepository.cancelRecruitForLine(result.message, result.wantedPerson, result.tag)
        })
                .b(ioScheduler)
                .a(uiScheduler)
                .a(Consumer<Unit> { next -> return@Consumer }, Consumer<Throwable> { throwable -> CrashReporter.Logger.logException(throwable) })
        disposables.a(disposable)
    }

    /**
     * With seconds = 3, inputs 0 to 3 give 3, 2, 1, 0 to remainingSeconds. Input 4 gives -1, and
     * every later value is negative, so the predicate drops them.
     */
    private fun startCountdown(seconds: Long) {
        // Emits the remaining seconds once per second; negative values are dropped.
        val disposable = b_2.a(0L, 1L, TimeUnit.SECONDS)
                .d(Function<Long, Long> { seconds - it })
                .b(Predicate<Long> { it >= 0L })
                .a(uiScheduler)
                .a(Consumer<Long> { remainingSeconds.b(it) }, Consumer<Throwable> { throwable -> CrashReporter.Logger.logException(throwable) })
        disposables.a(disposable)
    }
}
