package result

/**
 * State of a load for the screens: not loaded yet (Empty, or Loading/Refreshing while a request
 * runs), a value (Success), an error (Failure), or done without a value (CompleteState).
 */
sealed class Result<out T> {
    open class Empty<out T> : Result<T>()

    class Loading<out T> : Empty<T>()

    class Refreshing<out T> : Empty<T>()

    data class Success<out T>(val data: T) : Result<T>()

    data class Failure<out T>(val error: Throwable) : Result<T>()

    class CompleteState<out T> : Result<T>()

    val isLoading: Boolean
        get() = this is Loading || this is Refreshing

    companion object {
        fun <T> success(data: T): Result<T> = Success(data)

        fun <T> failure(error: Throwable): Result<T> = Failure(error)

        fun <T> loading(): Result<T> = Loading()

        fun <T> refreshing(): Result<T> = Refreshing()

        fun <T> complete(): Result<T> = CompleteState()
    }
}
