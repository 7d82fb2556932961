// Stand-in for MPAndroidChart: line data
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
  private final List<LineDataSet> dataSets;

  public LineData(LineDataSet... dataSets) { this.dataSets = Arrays.asList(dataSets); }

  public List<LineDataSet> getDataSets() { return dataSets; }
}
