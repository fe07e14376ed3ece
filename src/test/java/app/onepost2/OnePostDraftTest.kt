/*
 * Robolectric test of OnePostUseCaseImpl built with real OnePostPreferences on the Robolectric
 * application and proxies that fail on any call for its other three dependencies. It stores a
 * draft and a chosen-game event, reads both back, then checks that discardOnePost and
 * clearOnePostCache each reset only one of the two.
 */
package app.onepost2

import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostPreferences
import jp.veldalix.gamewith.infra.datasource.preferences.onepost.OnePostTmpEntity
import jp.veldalix.gamewith.legacy.domain.entity.rxbus.OnePostEvent
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.user.GameEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The draft of a new post survives closing the screen; game choice and input clear apart. */
@RunWith(RobolectricTestRunner::class)
class OnePostDraftTest {
    /**
     * Builds a java.lang.reflect.Proxy implementing T whose every method throws an AssertionError
     * naming that method, so the test fails loudly if the use case touches that dependency; T must
     * be an interface for Proxy to accept it.
     */
    private inline fun <reified T> notCalled(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            throw AssertionError("${m.name} not expected")
        } as T

    private val useCase = OnePostUseCaseImpl(
        notCalled(), OnePostPreferences(RuntimeEnvironment.getApplication()), notCalled(), notCalled()
    )

    @Test
    fun draftIsKeptAndCleared() {
        useCase.setOnePostTmp(OnePostTmpEntity(body = "hello", search_game_id = "7", imageList = arrayListOf("/a.png")))
        useCase.setOnePostEvent(OnePostEvent(GameEntity("7", "Seven", "")))

        val draft = useCase.onePostTmp
        assertEquals("hello", draft.body)
        assertEquals(arrayListOf("/a.png"), draft.imageList)
        assertEquals("Seven", useCase.onePostEvent.game.short_name)

        // Discarding drops only the chosen game; clearing drops only the input.
        useCase.discardOnePost()
        // After discarding, the event still returns a game, with an empty id rather than null.
        assertEquals("", useCase.onePostEvent.game.id)
        assertEquals("hello", useCase.onePostTmp.body)
        useCase.clearOnePostCache()
        assertEquals("", useCase.onePostTmp.body)
        assertEquals(0, useCase.onePostTmp.imageList.size)
    }
}
