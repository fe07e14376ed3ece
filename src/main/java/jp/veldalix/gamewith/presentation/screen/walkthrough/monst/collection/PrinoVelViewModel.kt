/*
 * Keeps the search state (word, filter and order) and exposes LiveData for the monster list, the
 * recruitment result, loading and completion. fetchPrinoVel runs a search on each emission of a
 * settings stream. loadData checks a count and either signals completion when it is zero or
 * searches. search sets the list synchronously from the repository and posts the recruitment flag
 * once its stream emits. The setters only store values, which take effect at the next search.
 */
package jp.veldalix.gamewith.presentation.screen.walkthrough.monst.collection

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import jp.veldalix.gamewith.internal.Logger2
import jp.veldalix.gamewith.internal.extensions.io.reactivex.applyIoMain
import jp.veldalix.gamewith.internal.tracking.Tracking
import jp.veldalix.gamewith.legacy.domain.repository.MonstRepository
import jp.veldalix.gamewith.prinovel.domain.model.OrderBy
import jp.veldalix.gamewith.prinovel.infra.datasource.database.MonsterEntity
import query.CollectionItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import app.scheduling.Schedulers

@HiltViewModel
internal class PrinoVelViewModel @Inject internal constructor(
    private val tracking: Tracking,
    private val monstRepository: MonstRepository
) : ViewModel() {
    /**
     * Holds the recruitment stream's value, or false when that stream fails.
     */
    private val mutableSearchResult: MutableLiveData<Boolean> = MutableLiveData()
    val searchResult: LiveData<Boolean> = mutableSearchResult

    private val mutableMonsters: MutableLiveData<List<MonsterEntity>> = MutableLiveData()

    val monsters: LiveData<List<MonsterEntity>> = mutableMonsters

    private val mutableLoadCompleted: MutableLiveData<Unit> = MutableLiveData()

    val loadCompleted: LiveData<Unit> = mutableLoadCompleted

    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()

    val loading: LiveData<Boolean> = mutableLoading

    /**
     * Changing these fields does not start a search, so callers must call search or a loader
     * afterwards.
     */
    private var searchWord: String? = ""

    private var orderBy: OrderBy =
        OrderBy.BY_VALUE
    private var filter: CollectionItem? = null

    private val disposables = CompositeDisposable()

    fun setSearchWord(searchWord: String?) {
        this.searchWord = searchWord
    }

    fun setFilter(filter: CollectionItem?) {
        this.filter = filter
    }

    fun setOrderBy(orderBy: OrderBy) {
        this.orderBy = orderBy
    }

    fun isPagingEnabled(): Boolean = false

    /**
     * The subscription is kept in disposables so onCleared can stop it. Each emission sets loading
     * to true and then searches, and loading is reset to false only on error.
     */
    fun fetchPrinoVel() {
        disposables.add(monstRepository.observeMonstMultiSettings()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    mutableLoading.value = true
                    search()
                },
                {
                    Logger2.logThrowable(it)
                    mutableLoading.value = false
                }
            ))
    }

    /**
     * An emitted count of 0L fires loadCompleted and skips the search. Any other count triggers
     * search.
     */
    fun loadData() {
        monstRepository.observeMonstMultiTop()
            .applyIoMain()
            .subscribe(
                {
                    if (it == 0L) {
                        mutableLoadCompleted.value = Unit
                    } else {
                        search()
                    }
                },
                {
                    Logger2.logThrowable(it)
                }
            )
    }

    /**
     * The list query runs synchronously on the calling thread, and assigning LiveData.value needs
     * the main thread, so search must be called from main. The list is usually set before the
     * recruitment result arrives.
     */
    fun search() {
        monstRepository.observeMonstMultiRecruitment()
            .applyIoMain()
            .subscribe(
                {
                    mutableSearchResult.value = it
                },
                {
                    mutableSearchResult.value = false
                    Logger2.logThrowable(it)
                }
            )

        // The result reflects whatever search word, filter and order were stored most recently.
        val monsters = monstRepository.fetchMonstMultiListByOrder(searchWord, filter, orderBy)
        mutableMonsters.value = monsters
    }

    fun trackScreen(activity: Activity) {
        Logger2.verbose("sendWalkthroughPrinoVel")
        // PrinoVelActivity gets its specific screen event, and any other activity gets the
        // generic one.
        if (activity is PrinoVelActivity) {
            tracking.screenTracking.trackMonstFullscreenDatabaseScreen(activity)
        } else {
            tracking.screenTracking.trackMonstDatabaseScreen(activity)
        }
    }

    override fun onCleared() {
        // Disposes every subscription added here, so fetchPrinoVel callbacks stop once the
        // ViewModel is gone.
        disposables.clear()
        super.onCleared()
    }
}
