// Stand-in for MPAndroidChart: line data set
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
  public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

  /**
   * Starts at 1 here; MPAndroidChart's line data sets default to a width of 2.5.
   */
  private float lineWidth = 1f;
  private int circleColor = 0xFF8CEAFF;
  private float circleRadius = 4f;
  private boolean drawCircleHole = true;
  private Mode mode = Mode.LINEAR;

  public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

  public float getLineWidth() { return lineWidth; }
  public void setLineWidth(float lineWidth) { this.lineWidth = lineWidth; }
  public int getCircleColor() { return circleColor; }
  public void setCircleColor(int circleColor) { this.circleColor = circleColor; }
  public float getCircleRadius() { return circleRadius; }
  public void setCircleRadius(float circleRadius) { this.circleRadius = circleRadius; }
  public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }
  public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }
  public Mode getMode() { return mode; }
  public void setMode(Mode mode) { this.mode = mode; }
}
