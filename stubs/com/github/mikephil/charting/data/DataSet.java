// Stand-in for MPAndroidChart: a labelled list of entries with its style
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
  private final List<T> entries;
  private final String label;
  private int color = 0xFF8CEAFF;
  private boolean drawValues = true;
  private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

  protected DataSet(List<T> entries, String label) {
    this.entries = entries == null ? new ArrayList<>() : entries;
    this.label = label;
  }

  public List<T> getEntries() { return entries; }
  public String getLabel() { return label; }
  public int getColor() { return color; }
  public void setColor(int color) { this.color = color; }
  public boolean isDrawValuesEnabled() { return drawValues; }
  public void setDrawValues(boolean enabled) { this.drawValues = enabled; }
  public YAxis.AxisDependency getAxisDependency() { return axisDependency; }
  public void setAxisDependency(YAxis.AxisDependency dependency) { this.axisDependency = dependency; }
}
