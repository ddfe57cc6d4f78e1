/*
 * Sets a view's four edges through View.setLeftTopRightBottom for as long as that call exists. The
 * first NoSuchMethodError clears the shared static flag, and after that every call on any instance
 * does nothing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsSetter extends bk
{
    // Cleared once the hidden View method turns out to be unavailable.
    public static boolean useNativeBounds;

    static
    {
        useNativeBounds = true;
    }

    public ViewBoundsSetter()
    {
        super();
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void a(View view, int left, int top, int right, int bottom)
    {
        if (useNativeBounds)
        {
            try
            {
                view.setLeftTopRightBottom(left, top, right, bottom);
            }
            catch(NoSuchMethodError noSuchMethodError)
            {
                useNativeBounds = false;
            }
        }
    }
}
