/*
 * Opens web links in an external browser app or a Custom Tab, choosing the target package from the
 * device's default handler for https links and then from a fixed list of installed browsers.
 * openUrl and openUrlString pick the package and hand off to one of two private launchers, which
 * build an ACTION_VIEW intent with FLAG_ACTIVITY_NEW_TASK so that a non-activity context can start
 * it. When no usable browser is found, openUrl and launchCustomTab end in the same install dialog
 * or error toast.
 */
package app.browser

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

import app.dialog.ChromeInstallDialogFragment

import jp.veldalix.gamewith.R
import jp.veldalix.gamewith.internal.Logger2

import util.PackageChecker

object BrowserLauncher {

    private fun openInPackage(context: Context, uri: Uri, packageName: String?, modifyIntent: ((Intent) -> Unit)?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                setPackage(packageName)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // With a modifyIntent, the built intent goes to it instead of being started, so the
            // caller decides how to launch it; failures in either path are only logged.
            if (modifyIntent == null) {
                context.startActivity(intent)
            } else {
                modifyIntent(intent)
            }
        } catch (e: Exception) {
            Logger2.logThrowable(e)
        }
    }

    fun openUrl(context: Context, uri: Uri, modifyIntent: ((Intent) -> Unit)? = null) {
        val httpIntent = context.let {
            // A bare https URI shows which app answers web links by default; the result is null
            // when nothing resolves.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://"))
            it.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
        }?.activityInfo?.packageName

        when (httpIntent) {
            "com.android.chrome" -> openChromeIntent(context, uri, modifyIntent)
            "com.sec.android.app.sbrowser", "com.opera.browser" -> openInPackage(context, uri, httpIntent, modifyIntent)
            else -> when {
                PackageChecker.isPackageInstalled(context, "com.android.chrome") -> openChromeIntent(context, uri, modifyIntent)
                PackageChecker.isPackageInstalled(context, "com.sec.android.app.sbrowser") -> openInPackage(context, uri, "com.sec.android.app.sbrowser", modifyIntent)
                PackageChecker.isPackageInstalled(context, "com.opera.browser") -> openInPackage(context, uri, "com.opera.browser", modifyIntent)
                else -> showChromeInstallDialog(context)
            }
        }
    }

    fun openUrlString(context: Context, url: String, modifyIntent: ((Intent) -> Unit)? = null) = openUrl(context, Uri.parse(url), modifyIntent)

    private fun openChromeIntent(context: Context, uri: Uri, modifyIntent: ((Intent) -> Unit)?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = uri
                // Targets an explicit activity class inside the first browser package rather than
                // the package alone.
                setClassName("com.android.chrome", "com.google.android.apps.chrome.IntentDispatcher")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (modifyIntent == null) {
                context.startActivity(intent)
            } else {
                modifyIntent(intent)
            }
        } catch (e: Exception) {
            Logger2.logThrowable(e)
        }
    }

    fun launchCustomTab(context: Context, uri: Uri) {
        val builder = CustomTabsIntent.Builder()
        val customTabsIntent = builder.build()
        // Every installed package name is offered; CustomTabsClient.getPackageName picks one that
        // provides a Custom Tabs service, or returns null, which leads to the dialog path.
        val packageNames = context.packageManager.getInstalledPackages(PackageManager.GET_META_DATA).map {
            it.packageName
        }
        CustomTabsClient.getPackageName(context, packageNames)?.let { packageName ->
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(context, uri)
        } ?: showChromeInstallDialog(context)
    }

    private fun showChromeInstallDialog(context: Context) {
        // A context that is not an AppCompatActivity cannot host the dialog fragment, so it gets a
        // toast; a finishing or destroyed activity shows nothing.
        when (context) {
            !is AppCompatActivity -> Toast.makeText(context, R.string.common_error_msg, Toast.LENGTH_LONG).show()
            else -> when {
                context.isFinishing || context.isDestroyed -> { /* do nothing */ }
                else -> ChromeInstallDialogFragment().show(context.supportFragmentManager, "GoogleChromeMarketDialog")
            }
        }
    }
}
