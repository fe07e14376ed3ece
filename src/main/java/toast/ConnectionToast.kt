/*
 * Shows short, vertically centred toasts using inflated layouts whose title TextView holds the
 * message; one Toast instance is reused, each call swapping in a new view.
 */
package toast

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

import com.appsflyer.R

class ConnectionToast(private val context: Context) : Toast(context) {

    fun showConnectFailedToast() {
        // R.string.connect_failed
        val message = context.getString(2131951754)
        showToast(message)
    }

    fun showToast(title: String) {

        val view = LayoutInflater.from(context).inflate(2131558742, null)
        view.findViewById<TextView>(R.id.title).text = title

        // The view has to be assigned before show(), which displays whatever view the toast holds.
        this.view = view
        this.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        this.duration = Toast.LENGTH_SHORT
        show()
    }

    fun showMultiNotifyToast() {
        // R.string.multi_notify_result
        val message = context.getString(2131952050)

        // Uses a different layout than showToast but the same title TextView id.
        val view = LayoutInflater.from(context).inflate(2131558741, null)
        view.findViewById<TextView>(R.id.title).text = message

        this.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
        this.duration = Toast.LENGTH_SHORT

        this.view = view
        show()
    }
}
