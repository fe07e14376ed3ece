/*
 * Runs a recruit flow for one id: the detail is observed, checked, then turned into a receipt, and
 * the outcome is published as a receipt, an error text or a finished signal through LiveData.
 * Repository calls run on the io scheduler and handlers run on the main thread. A receipt starts a
 * per-second countdown from its expire seconds. pendingResult keeps the latest detail so
 * cancelRecruitment can stop running work and report that detail. Every subscription shares one
 * CompositeDisposable, which cancel and onCleared clear.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.multi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitForLineEntity
import jp.veldalix.gamewith.infra.datasource.network.monst.multi.entity.MonstMultiRecruitmentReceiptEntity
import jp.veldalix.gamewith.internal.exception.CommonErrorException
import jp.veldalix.gamewith.internal.exception.MonstMultiRecruitException
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.scheduling.Schedulers

@HiltViewModel
class MonstMultiRecruitForLineViewModel @Inject constructor(
    private val monstRepository: MonstRepository,
    private val tracking: Tracking
) : ViewModel() {
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    private val countDown = MutableLiveData<Long>()
    private val recruitmentReceipt = MutableLiveData<MonstMultiRecruitmentReceiptEntity>()

    private val errorMessage = MutableLiveData<String>()

    val countDownLiveData: LiveData<Long>
        get() = countDown

    private val recruitmentFinished = MutableLiveData<Unit>()
    val recruitmentFinishedLiveData: LiveData<Unit>
        get() = recruitmentFinished

    val errorMessageLiveData: LiveData<String>
        get() = errorMessage

    val recruitmentReceiptLiveData: LiveData<MonstMultiRecruitmentReceiptEntity>
        get() = recruitmentReceipt

    /**
     * Written on the io thread inside the check step and read by cancelRecruitment on the caller's
     * thread, so it is held atomically. It is set before the check runs, so a cancel still reports
     * the detail when the check fails or is still pending.
     */
    private val pendingResult: AtomicReference<MonstMultiRecruitForLineEntity.Result> = AtomicReference()

    private fun startCountDown(expireSeconds: Long) {
        // With expireSeconds 3, ticks 0,1,2,3,4 map to 3,2,1,0,-1 and the filter drops -1 onward.
        // The interval keeps running until the disposable is cleared.
        val disposable = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .map { expireSeconds - it }
            .filter { it >= 0 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                countDown.value = it
            }) {
                Logger2.logThrowable(it)
            }
        compositeDisposable.add(disposable)
    }

    fun startRecruitment(id: String) {
        val disposable = monstRepository.observeMonstDetail(id)
            .subscribeOn(Schedulers.io())
            .flatMapMaybe { result ->
                pendingResult.set(result)
                val entity = monstRepository.fetchMonstMultiRecruitCheck(result.message)
                // The error field is tested first. isOk passes the detail on. A blank message
                // gives an empty Maybe, so no receipt is requested. Any other message becomes a
                // CommonErrorException.
                if (entity.error != null) {
                    Maybe.error(CommonErrorException(entity.error))
                } else if (entity.isOk) {
                    Maybe.just(result)
                } else if (entity.message.isNullOrEmpty()) {
                    Maybe.empty()
                } else {
                    Maybe.error(CommonErrorException(entity.message))
                }
            }
            .flatMap { result ->
                val entity = monstRepository.fetchMonstMultiRecruitmentReceipt(result.message, result.wantedPerson, result.tag)
                // The error field is checked before isSuccess. detailed_error yields
                // MonstMultiRecruitException so its body can be shown. After that a blank message
                // gives empty and any other message becomes an error.
                if (entity.error != null) {
                    Maybe.error(CommonErrorException(entity.error))
                } else if (entity.isSuccess) {
                    Maybe.just(entity)
                } else if (entity.detailed_error != null) {
                    Maybe.error(MonstMultiRecruitException(entity.detailed_error))
                } else if (entity.message.isNullOrEmpty()) {
                    Maybe.empty()
                } else {
                    Maybe.error(CommonErrorException(entity.message))
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                tracking.event()
                    .trackMonstMultiRecruit()
                // The countdown starts before the receipt is published, and its first tick arrives
                // on a later main-thread pass.
                startCountDown(it.expire_seconds.toLong())
                recruitmentReceipt.value = it
                recruitmentFinished.value = Unit
            }, {
                // Unknown failures are logged and shown as an empty message. A null
                // detailedError.body also becomes empty.
                if (it is CommonErrorException) {
                    errorMessage.value = it.message
                } else if (it is MonstMultiRecruitException) {
                    errorMessage.value = it.detailedError.body ?: ""
                } else {
                    Logger2.logThrowable(it)
                    errorMessage.value = ""
                }
                // recruitmentFinished fires after success, error and empty completion alike, so
                // observers read the outcome from the receipt or error LiveData.
                recruitmentFinished.value = Unit
            }, {
                recruitmentFinished.value = Unit
            })

        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        // This also stops the countdown, whose interval would otherwise keep ticking.
        compositeDisposable.clear()
    }

    fun cancelRecruitment() {
        // シーケンス処理中のもの
        compositeDisposable.clear()

        // Without a detail there is nothing to report, so cancel only clears.
        val result = pendingResult.get() ?: return
        val disposable = Single.fromCallable {
            monstRepository.reportMonstMultiRecruit(result.message, result.wantedPerson, result.tag)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}) {
                Logger2.logThrowable(it)
            }
        // clear, unlike dispose, leaves the container usable, so this report can still be added
        // and is disposed by onCleared.
        compositeDisposable.add(disposable)
    }
}
