// Stand-in for MPAndroidChart: chart legend
package com.github.mikephil.charting.components;

public class Legend {
  public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
  public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
  public enum LegendOrientation { HORIZONTAL, VERTICAL }

  private LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
  private LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.LEFT;
  private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
  private boolean drawInside;
  private float textSize = 10f;

  public LegendVerticalAlignment getVerticalAlignment() { return verticalAlignment; }
  public void setVerticalAlignment(LegendVerticalAlignment v) { this.verticalAlignment = v; }
  public LegendHorizontalAlignment getHorizontalAlignment() { return horizontalAlignment; }
  public void setHorizontalAlignment(LegendHorizontalAlignment h) { this.horizontalAlignment = h; }
  public LegendOrientation getOrientation() { return orientation; }
  /**
   * Stored only: the stub chart lays the legend out in one row, unlike MPAndroidChart, which
   * stacks entries when VERTICAL.
   */
  public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
  public boolean isDrawInsideEnabled() { return drawInside; }
  public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }
  public float getTextSize() { return textSize; }
  public void setTextSize(float textSize) { this.textSize = textSize; }
}
