// Stand-in for MPAndroidChart: common axis settings
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {
  private boolean drawGridLines = true;
  private int gridColor = 0xFFCCCCCC;
  private float gridLineWidth = 1f;
  /**
   * Starts at 0 here, unlike MPAndroidChart's default of 1; the stub chart reads 0 as a step of 1.
   */
  private float granularity = 0f;
  private ValueFormatter valueFormatter;

  public boolean isDrawGridLinesEnabled() { return drawGridLines; }
  public void setDrawGridLines(boolean enabled) { this.drawGridLines = enabled; }
  public int getGridColor() { return gridColor; }
  public void setGridColor(int gridColor) { this.gridColor = gridColor; }
  public float getGridLineWidth() { return gridLineWidth; }
  public void setGridLineWidth(float gridLineWidth) { this.gridLineWidth = gridLineWidth; }
  public float getGranularity() { return granularity; }
  public void setGranularity(float granularity) { this.granularity = granularity; }
  public ValueFormatter getValueFormatter() { return valueFormatter; }
  public void setValueFormatter(ValueFormatter valueFormatter) { this.valueFormatter = valueFormatter; }

  /** The label of a value: through the formatter, else the number. */
  public String format(float value) {
    if (valueFormatter != null) return valueFormatter.getFormattedValue(value);
    return value == (int) value ? String.valueOf((int) value) : String.format(java.util.Locale.US, "%.1f", value);
  }
}
