/*
 * Configures a SwipeRefreshLayout found inside a view. It attaches the refresh listener and
 * applies the theme's loader background and four spinner colours, then returns the layout.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arhamshare.xts.R

class SwipeRefreshBinder {

    // shared instance
    companion object {
        /**
         * Single shared instance; the class holds no state.
         */
        val instance = SwipeRefreshBinder()
    }

    fun setUpRefresh(context: Context?, mCurrentView: View, swipeRefreshId: Int, fragment: View?, refreshListener: SwipeRefreshLayout.OnRefreshListener): SwipeRefreshLayout {
        // The cast fails if the id is missing or names another view type.
        val refresh = mCurrentView.findViewById<View>(swipeRefreshId) as SwipeRefreshLayout
        refresh.also {
            it.setOnRefreshListener(refreshListener)
            // A null context throws here.
            it.setProgressBackgroundColorSchemeColor(ThemeUtils.getThemeColor(context!!, R.attr.loaderBgColor))
            it.setColorSchemeColors(ThemeUtils.getThemeColor(context, R.attr.loader1),
                ThemeUtils.getThemeColor(context, R.attr.loader2),
                ThemeUtils.getThemeColor(context, R.attr.loader3),
                ThemeUtils.getThemeColor(context, R.attr.loader4))

        }
        return refresh
    }

}
