/*
 * OkHttp interceptor that returns every response unchanged and posts MaintenanceEvent on the bus
 * whenever the HTTP status is 503.
 */
package app.api

import jp.veldalix.gamewith.domain.model.bus.MaintenanceEvent
import jp.veldalix.gamewith.internal.bus.Bus
import okhttp3.Interceptor
import okhttp3.Response

class MaintenanceInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val response = chain.proceed(chain.request())

    // 503: service under maintenance
    if (response.code == 503) {
      Bus.post(MaintenanceEvent)
    }

    return response
  }
}
