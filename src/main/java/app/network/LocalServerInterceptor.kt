package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import java.net.MalformedURLException
import java.net.URL

/**
 * Debug setting: when the system property "gamewith.server" holds a base URL (e.g.
 * http://127.0.0.1:18080, the stand-in server of stubs/server), every request is sent there
 * instead, with its path and query kept and the original host in the Host header. Without the
 * property, requests go out unchanged.
 */
class LocalServerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val server = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder()
            .scheme(server.scheme)
            .host(server.host)
            .port(server.port)
            .build()
        return chain.proceed(
            request.newBuilder()
                .url(url)
                .header("Host", request.url.host)
                .build()
        )
    }

    companion object {
        const val PROPERTY = "gamewith.server"

        /** The same setting for the SDKs' own HTTP: [url] on that server, path and query kept. */
        @JvmStatic
        @Throws(MalformedURLException::class)
        fun local(url: URL): URL {
            val server = System.getProperty(PROPERTY)
            if (server.isNullOrEmpty()) return url
            val base = URL(server)
            return URL(base.protocol, base.host, base.port, url.file)
        }
    }
}
