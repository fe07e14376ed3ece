/*
 * Adapts Retrofit return types by delegating to RxJava2's call adapter factory. Each adapter it
 * returns is wrapped, together with the injected Moshi instance, in SNSApiCallAdapterWrapper.
 */
package jp.veldalix.gamewith.infra.datasource.network.sns

import com.squareup.moshi.Moshi
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.reflect.Type
import javax.inject.Inject

class SNSApiCallAdapterFactory @Inject constructor(private val moshi: Moshi) : CallAdapter.Factory() {
    /**
     * One RxJava2 factory is created per instance and reused for every get call.
     */
    private val rxJava2CallAdapterFactory: RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val callAdapter = rxJava2CallAdapterFactory.get(returnType, annotations, retrofit)
        // A wrapper is returned for every return type; the delegate is cast to Any-typed
        // parameters so the wrapper can hold it.
        return SNSApiCallAdapterWrapper(callAdapter as CallAdapter<Any, Any>, moshi)
    }
}
