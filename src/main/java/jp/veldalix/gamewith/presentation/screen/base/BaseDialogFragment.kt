/*
 * Base dialog fragment that keeps the trace object handed in through _nr_setTrace and turns error
 * entities into text the user can read.
 */
package jp.veldalix.gamewith.presentation.screen.base

import androidx.appcompat.app.AppCompatDialogFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.legacy.infra.datasource.network.sns.api.comment.CommonErrorEntity

@Instrumented
abstract class BaseDialogFragment : AppCompatDialogFragment(), TraceFieldInterface {
    var trace: Trace? = null

    override fun _nr_setTrace(newTrace: Trace) {
        try {
            trace = newTrace
        } catch (e: Exception) {
            // do nothing
        }
    }

    /**
     * Types "NetworkException" and "Exception" map to localized strings, and any other type falls
     * back to the entity's own message. The trailing !! throws if the fragment has no context or
     * the chosen message is null.
     */
    protected fun getErrorMessage(error: CommonErrorEntity) = when (error.type) {
        "NetworkException" -> context?.getString(R.string.network_error)
        "Exception" -> context?.getString(R.string.common_error)
        else -> error.message
    }!!

    companion object {
    }
}
