/*
 * Holds the styling shared by chart data sets: colors, value text, legend form, axis side, icons,
 * visibility and highlighting. Defaults come from field initialisers and the no-argument
 * constructor. Color lookups wrap around their lists by index modulo size, and getValueFormatter
 * falls back to a shared default while no formatter is set.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements IDataSet<T> {
  /**
   * Transient, so it is not serialized. A null value means getValueFormatter returns the default
   * formatter.
   */
  public transient ValueFormatter valueFormatter;

  /**
   * The constructor seeds this list with one color. Lookups require at least one entry.
   */
  public List<Integer> colors = null;

  public List<Integer> valueColors = null;

  public String label = "DataSet";

  public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

  public boolean drawIcons = true;

  public Legend.LegendForm form = Legend.LegendForm.DEFAULT;

  /**
   * NaN until a caller sets a size.
   */
  public float formSize = Float.NaN;

  public float formLineWidth = Float.NaN;

  public DashPathEffect formLineDashEffect = null;

  public boolean highlightEnabled = true;

  public boolean drawValues = true;

  public PointF2 iconsOffset = new PointF2();

  public float valueTextSize = 17.0F;

  public boolean visible = true;

  public Typeface typeface;

  @Override
  public Typeface getTypeface() {
    return this.typeface;
  }

  @Override
  public boolean isDefaultFormatter() {
    return (this.valueFormatter == null);
  }

  @Override
  public List<Integer> getColors() {
    return this.colors;
  }

  @Override
  public boolean isHighlightEnabled() {
    return this.highlightEnabled;
  }

  @Override
  public YAxis.AxisDependency getAxisDependency() {
    return this.axisDependency;
  }

  @Override
  public PointF2 getIconsOffset() {
    return this.iconsOffset;
  }

  @Override
  public int getFirstColor() {
    // Throws IndexOutOfBoundsException when the color list is empty.
    return this.colors.get(0).intValue();
  }

  @Override
  public boolean isDrawIcons() {
    return this.drawIcons;
  }

  @Override
  public void setValueFormatter(ValueFormatter formatter) {
    // A null argument is ignored. Once a formatter is set, this method cannot bring back the
    // default.
    if (formatter == null)
      return;
    this.valueFormatter = formatter;
  }

  public void resetColors() {
    // Creates the list if needed, then empties it, so callers can rely on a non-null list
    // afterwards.
    if (this.colors == null)
      this.colors = new ArrayList<Integer>();
    this.colors.clear();
  }

  @Override
  public int getColor(int paramInt) {
    List<Integer> list = this.colors;
    // The index wraps: with 3 colors, index 4 returns colors.get(1). An empty list makes the
    // modulo throw ArithmeticException.
    return ((Integer) list.get(paramInt % list.size())).intValue();
  }

  @Override
  public int getValueTextColor(int paramInt) {
    List<Integer> list = this.valueColors;
    return ((Integer) list.get(paramInt % list.size())).intValue();
  }

  public void addColor(int paramInt) {
    // The list is cleared first, so after this call it holds only the given color.
    resetColors();
    this.colors.add(Integer.valueOf(paramInt));
  }

  public void setValueTextColor(int paramInt) {
    // Replaces all value colors with this single color.
    this.valueColors.clear();
    this.valueColors.add(Integer.valueOf(paramInt));
  }

  @Override
  public DashPathEffect getFormLineDashEffect() {
    return this.formLineDashEffect;
  }

  @Override
  public boolean isVisible() {
    return this.visible;
  }

  @Override
  public boolean isDrawValues() {
    return this.drawValues;
  }

  @Override
  public Legend.LegendForm getForm() {
    return this.form;
  }

  @Override
  public String getLabel() {
    return this.label;
  }

  @Override
  public float getValueTextSize() {
    return this.valueTextSize;
  }

  @Override
  public ValueFormatter getValueFormatter() {
    if (isDefaultFormatter())
      return Utils.getDefaultValueFormatter();
    return this.valueFormatter;
  }

  @Override
  public float getFormLineWidth() {
    return this.formLineWidth;
  }

  @Override
  public float getFormSize() {
    return this.formSize;
  }

  public BaseDataSet() {
    this.colors = new ArrayList<Integer>();
    this.valueColors = new ArrayList<Integer>();
    this.colors.add(Integer.valueOf(Color.rgb(140, 234, 255)));
    this.valueColors.add(Integer.valueOf(-16777216));
  }

  /**
   * Calls this() first so the default colors are in place before the label is set.
   */
  public BaseDataSet(String paramString) {
    this();
    this.label = paramString;
  }
}
