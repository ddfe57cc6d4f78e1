// Stand-in for androidx.transition's package-private view-bounds helper (obfuscated bk): sets a view's bounds.
package unnamed;

import android.view.View;

public class bk {
    public void a(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
