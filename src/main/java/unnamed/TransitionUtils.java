/*
 * Transition helpers. createSnapshotView renders a view into a bitmap placed in sceneRoot
 * coordinates and wraps it in an ImageView laid out at those bounds. drawViewToBitmap does the
 * drawing: it temporarily moves a detached view into the parent's overlay, caps the bitmap size
 * and records through a Picture on API 28 and later. mergeAnimators combines two animators so they
 * play together. The SDK flags are computed once, when the class loads.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TransitionUtils {
    public static final boolean IS_KITKAT_OR_LATER = Build.VERSION.SDK_INT >= 19;
    public static final boolean IS_JELLY_BEAN_MR2_OR_LATER = Build.VERSION.SDK_INT >= 18;
    public static final boolean IS_PIE_OR_LATER = Build.VERSION.SDK_INT >= 28;

    public static View createSnapshotView(ViewGroup sceneRoot, View view, View snapshottedView) {
        Matrix matrix = new Matrix();
        // The starting translation undoes snapshottedView's scroll; the next two calls then turn
        // the matrix into a mapping from view-local to sceneRoot-local coordinates.
        matrix.setTranslate(-snapshottedView.getScrollX(), -snapshottedView.getScrollY());
        ViewUtils.transformMatrixToGlobal(view, matrix);
        ViewUtils.transformMatrixToLocal(sceneRoot, matrix);
        RectF bounds = new RectF(0.0f, 0.0f, view.getWidth(), view.getHeight());
        // mapRect turns the view's size into its bounds in sceneRoot coordinates, which are then
        // rounded to whole pixels for layout.
        matrix.mapRect(bounds);
        int left = Math.round(bounds.left);
        int top = Math.round(bounds.top);
        int right = Math.round(bounds.right);
        int bottom = Math.round(bounds.bottom);
        ImageView snapshot = new ImageView(view.getContext());
        snapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null bitmap leaves the ImageView empty, but it is still measured and laid out at the
        // computed bounds.
        Bitmap bitmap = drawViewToBitmap(view, matrix, bounds, sceneRoot);
        if (bitmap != null) {
            snapshot.setImageBitmap(bitmap);
        }
        // 1073741824 is MeasureSpec.EXACTLY (1 << 30), so the snapshot takes exactly the rounded
        // bounds' size.
        snapshot.measure(View.MeasureSpec.makeMeasureSpec(right - left, 1073741824), View.MeasureSpec.makeMeasureSpec(bottom - top, 1073741824));
        snapshot.layout(left, top, right, bottom);
        return snapshot;
    }

    public static Bitmap drawViewToBitmap(View view, Matrix matrix, RectF bounds, ViewGroup parent) {
        Bitmap bitmap;
        Canvas canvas;
        Picture picture;
        boolean addedToOverlay = false;
        boolean viewAttached = false;
        // isAttachedToWindow requires API 19, so on older versions both flags stay false and the
        // view is drawn where it is.
        if (IS_KITKAT_OR_LATER) {
            addedToOverlay = !view.isAttachedToWindow();
            if (parent != null) {
                viewAttached = parent.isAttachedToWindow();
            }
        }
        int overlayIndex = 0;
        ViewGroup originalParent = null;
        // The view is drawn in place when overlays are unavailable (below API 18) or when it is
        // already attached. A detached view whose parent is also detached cannot be drawn, so the
        // method returns null.
        if (!IS_JELLY_BEAN_MR2_OR_LATER || !addedToOverlay) {
            bitmap = null;
        } else if (!viewAttached) {
            return null;
        } else {
            // A detached view is moved into the parent's overlay so that it can be drawn.
            originalParent = (ViewGroup) view.getParent();
            // Adding a view to a ViewGroupOverlay removes it from its current parent, so its index
            // is saved to reinsert it at the same position afterwards.
            overlayIndex = originalParent.indexOfChild(view);
            parent.getOverlay().add(view);
            bitmap = null;
        }
        int bitmapWidth = Math.round(bounds.width());
        int bitmapHeight = Math.round(bounds.height());
        // A zero or negative size skips drawing and leaves the bitmap null, but the overlay
        // cleanup below still runs.
        if (bitmapWidth > 0 && bitmapHeight > 0) {
            // Scale down so the bitmap holds at most 1048576 pixels.
            float scale = Math.min(1.0f, 1048576.0f / (bitmapWidth * bitmapHeight));
            int scaledWidth = Math.round(bitmapWidth * scale);
            int scaledHeight = Math.round(bitmapHeight * scale);
            // The translation must come before the scale so the bounds' top-left corner lands on
            // the canvas origin before shrinking.
            matrix.postTranslate(-bounds.left, -bounds.top);
            matrix.postScale(scale, scale);
            // From API 28 the view is recorded into a Picture and the bitmap is created from it;
            // older versions draw straight into an ARGB_8888 bitmap.
            if (IS_PIE_OR_LATER) {
                picture = new Picture();
                canvas = picture.beginRecording(scaledWidth, scaledHeight);
                canvas.concat(matrix);
                view.draw(canvas);
                picture.endRecording();
                bitmap = Bitmap.createBitmap(picture);
            } else {
                bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                canvas.concat(matrix);
                view.draw(canvas);
            }
        }
        // Undoes the overlay move: the view returns to its original parent at its original index.
        if (IS_JELLY_BEAN_MR2_OR_LATER && addedToOverlay) {
            parent.getOverlay().remove(view);
            originalParent.addView(view, overlayIndex);
        }
        return bitmap;
    }

    public static Animator mergeAnimators(Animator animator1, Animator animator2) {
        // When either animator is null the other is returned unchanged; when both are null the
        // result is null.
        if (animator1 == null) {
            return animator2;
        }
        if (animator2 == null) {
            return animator1;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2);
        return animatorSet;
    }
}
