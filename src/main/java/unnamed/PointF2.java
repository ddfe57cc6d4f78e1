/*
 * Mutable float point whose instances can come from a shared InstancePool. obtain and copyOf take
 * a point from the pool and set its coordinates, and recycle gives a point back. A point should
 * not be used after it has been recycled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class PointF2 extends InstancePool.Poolable {
  public static InstancePool<PointF2> POOL = InstancePool.create(32, new PointF2(0f, 0f));

  static {
    POOL.setReplenishRatio(0.5f);
    new Parcelable.Creator<PointF2>() {

      @Override
      public PointF2 createFromParcel(Parcel source) {
        PointF2 p = new PointF2(0, 0);
        // A point created from a parcel is a new object, not a pooled one.
        p.readFromParcel(source);
        return p;
      }

      @Override
      public PointF2[] newArray(int size) {
        return new PointF2[size];
      }
    };
  }

  public float x;
  public float y;

  public PointF2() {
  }

  public PointF2(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public static PointF2 obtain(float x, float y) {
    PointF2 result = POOL.obtain();
    result.x = x;
    result.y = y;
    return result;
  }

  public static PointF2 obtainEmpty() {
    return POOL.obtain();
  }

  public static void recycle(PointF2 point) {
    POOL.release(point);
  }

  public static PointF2 copyOf(PointF2 other) {
    PointF2 copy = POOL.obtain();
    copy.x = other.x;
    copy.y = other.y;
    return copy;
  }

  /**
   * x is read before y, so the writer must write them in that same order.
   */
  public void readFromParcel(Parcel source) {
    x = source.readFloat();
    y = source.readFloat();
  }

  /**
   * The pool calls this to create new points, which start at (0, 0).
   */
  @Override
  public InstancePool.Poolable newInstance() {
    return new PointF2(0, 0);
  }
}
