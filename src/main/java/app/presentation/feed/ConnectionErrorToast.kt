/*
 * Shows a centered short toast built from a custom layout, whose title is either a given text or
 * the connection-failure string.
 */
package app.presentation.feed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.appsflyer.R

class ConnectionErrorToast(
    private val context: Context
) : Toast(context) {

    fun showMessage(title: String) {
        // The layout is inflated without a parent, so its root layout params are dropped and the
        // toast sizes the view itself.
        val layout = LayoutInflater.from(context).inflate(R.layout.layout_connection_error_toast, null)
        layout.findViewById<TextView>(R.id.title).text = title

        view = layout
        setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        duration = LENGTH_SHORT
        show()
    }

    fun showConnectionError() {
        showMessage(context.getString(R.string.connect_failed))
    }
}
