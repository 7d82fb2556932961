// Stand-in for MPAndroidChart: y axis
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
  public enum AxisDependency { LEFT, RIGHT }

  private final AxisDependency side;

  public YAxis(AxisDependency side) { this.side = side; }

  public AxisDependency getAxisDependency() { return side; }
}
