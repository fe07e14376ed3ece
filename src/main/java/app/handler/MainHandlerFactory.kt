/*
 * Builds Android Handlers, optionally asynchronous, and eagerly creates one main-looper dispatcher
 * from an async Handler.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

object MainHandlerFactory {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val dispatcher: HandlerContext? = try {
        HandlerContextImpl(createHandler(Looper.getMainLooper(), true))
    } catch (e: Throwable) {
        null
    }

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (async) {
            // From API 28 the static createAsync is invoked reflectively with a null receiver, and
            // failures in this branch are not caught locally.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                (Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler)
            } else {
                try {
                    // Older versions try the hidden constructor whose boolean argument, passed as
                    // true, marks the handler async.
                    val handlerContructor: Constructor<Handler> = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                    handlerContructor.newInstance(looper, null, true)
                } catch (nsme: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to a plain Handler.
                    Handler(looper)
                }
            }
        } else {
            Handler(looper)
        }
    }
}
