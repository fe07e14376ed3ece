/*
 * Reports whether a package is installed by asking the package manager for that package's launch
 * intent.
 */
package util

import android.content.Context
import android.content.Intent
import jp.veldalix.gamewith.internal.Logger2

object PackageChecker {
    /**
     * アプリケーションがインストールされているかどうか
     *
     * @param context コンテキスト
     * @param packageName パッケージ名
     * @return インストールされているかどうか
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val intent: Intent? = context.packageManager.getLaunchIntentForPackage(packageName)
        Logger2.verbose("### packageName:[$packageName] intent:[$intent] ###")
        // An installed package with no launcher activity also yields a null intent and so reports
        // false.
        return (intent != null)
    }
}
