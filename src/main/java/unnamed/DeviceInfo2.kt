/*
 * Builds diagnostic strings about the device's Android release and API level and about the
 * installed app's version name.
 */
package unnamed

import android.content.Context
import android.os.Build

/**
 * Class to get Android version and API Level
 */
object DeviceInfo2 {
    fun getSystemInfo(): String {
        val info = StringBuilder()
        info.append("android : ${Build.VERSION.RELEASE}")
        // Reflection lists every public constant in Build.VERSION_CODES, and the name of each
        // constant equal to the running SDK level is appended; for example, on API 33 the result
        // reads "android : 13 : TIRAMISU : sdk=33".
        for (field in Build.VERSION_CODES::class.java.fields) {
            val fieldName = field.name
            var fieldValue = -1
            try {
                // These fields are static, so the object passed to getInt is ignored; if a read
                // fails, the value stays -1, which never equals SDK_INT, so that field is skipped.
                fieldValue = field.getInt(Any())
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                info.append(" : ").append(fieldName).append(" : ")
                info.append("sdk=").append(fieldValue)
            }
        }
        return info.toString()
    }

    fun getAppVersionName(context: Context): String {
        var versionName: String
        try {
            // Any lookup failure yields an empty string rather than an exception.
            versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            e.printStackTrace()
            versionName = ""
        }

        return versionName

    }
}
