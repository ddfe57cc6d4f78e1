/*
 * Fetches an app's listed version in the background by scraping a fixed store details page with
 * Jsoup, then hands the text to the hosting context, which must implement AppUpdateCallback. Any
 * failure, including a missing page element, yields an empty string instead of an exception.
 */
package unnamed

import android.content.Context
import android.os.AsyncTask
import org.jsoup.Jsoup

class AppVersionTask(val context: Context) : AsyncTask<String, Void, String>() {

    override fun doInBackground(vararg urls: String): String {

        var newVersion: String
        try {
            newVersion = Jsoup.connect("https://play.google.com/store/apps/details?id=com.arhamshare.xts&hl=en")
                    .timeout(10000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .first()
                    .ownText()
            return newVersion

        } catch (e: Exception) {
            return ""
        }

    }

    /**
     * Runs on the main thread, and the cast only succeeds when the context given to the
     * constructor implements AppUpdateCallback.
     */
    override fun onPostExecute(onlineVersion: String?) {
        super.onPostExecute(onlineVersion)
        (context as AppUpdateCallback).onMessage(onlineVersion!!)
    }

}
