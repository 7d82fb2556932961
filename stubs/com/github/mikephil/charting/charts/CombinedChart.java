// Stand-in for MPAndroidChart: a view that draws bar and line data sets on two y axes
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedChart extends View {
  public enum DrawOrder { BAR, BUBBLE, LINE, CANDLE, SCATTER }

  private final Description description = new Description();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
  private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
  private final Legend legend = new Legend();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private CombinedData data;
  private DrawOrder[] drawOrder = {DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
  private String noDataText = "No chart data available.";
  private boolean drawGridBackground;
  private boolean drawBorders;
  private float phase = 1f;

  public CombinedChart(Context context) { super(context); }

  public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }

  public CombinedChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

  public Description getDescription() { return description; }
  public XAxis getXAxis() { return xAxis; }
  public YAxis getAxisLeft() { return axisLeft; }
  public YAxis getAxisRight() { return axisRight; }
  public Legend getLegend() { return legend; }
  public CombinedData getData() { return data; }

  public void setData(CombinedData data) {
    this.data = data;
    invalidate();
  }

  public DrawOrder[] getDrawOrder() { return drawOrder; }
  public void setDrawOrder(DrawOrder[] order) { if (order != null && order.length > 0) this.drawOrder = order; }
  public void setNoDataText(String text) { this.noDataText = text; invalidate(); }
  public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; }
  public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; }

  public void clear() {
    data = null;
    invalidate();
  }

  /**
   * One phase runs from 0 to 1 over the longer of the two durations and scales only y values.
   * MPAndroidChart animates x and y with separate phases and durations, so it also reveals points
   * along x.
   */
  public void animateXY(int durationX, int durationY) {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(Math.max(durationX, durationY));
    animator.addUpdateListener(a -> {
      phase = (float) a.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  private List<DataSet<? extends Entry>> sets(YAxis.AxisDependency side) {
    List<DataSet<? extends Entry>> out = new ArrayList<>();
    if (data == null) return out;
    if (data.getBarData() != null) for (BarDataSet s : data.getBarData().getDataSets()) if (s.getAxisDependency() == side) out.add(s);
    if (data.getLineData() != null) for (LineDataSet s : data.getLineData().getDataSets()) if (s.getAxisDependency() == side) out.add(s);
    return out;
  }

  private static float[] range(List<DataSet<? extends Entry>> sets) {
    float min = 0f;
    float max = 0f;
    for (DataSet<? extends Entry> s : sets) for (Entry e : s.getEntries()) { min = Math.min(min, e.getY()); max = Math.max(max, e.getY()); }
    if (max == min) max = min + 1f;
    return new float[]{min, max};
  }

  /**
   * The description is never drawn here, whereas MPAndroidChart draws the text of an enabled
   * description.
   */
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float density = getResources().getDisplayMetrics().density;
    float text = legend.getTextSize() * density;
    paint.setTextSize(text);
    if (data == null) {
      paint.setColor(0xFF888888);
      paint.setTextAlign(Paint.Align.CENTER);
      canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
      return;
    }
    float left = 3.5f * text;
    float right = getWidth() - 3.5f * text;
    float top = 2.2f * text;
    float bottom = getHeight() - 2f * text;
    if (right <= left || bottom <= top) return;

    float xMin = Float.MAX_VALUE;
    float xMax = -Float.MAX_VALUE;
    List<DataSet<? extends Entry>> all = new ArrayList<>(sets(YAxis.AxisDependency.LEFT));
    all.addAll(sets(YAxis.AxisDependency.RIGHT));
    for (DataSet<? extends Entry> s : all) for (Entry e : s.getEntries()) { xMin = Math.min(xMin, e.getX()); xMax = Math.max(xMax, e.getX()); }
    if (xMin > xMax) return;
    float halfBar = data.getBarData() != null ? data.getBarData().getBarWidth() / 2f : 0.5f;
    xMin -= halfBar;
    xMax += halfBar;
    float[] leftRange = range(sets(YAxis.AxisDependency.LEFT));
    float[] rightRange = range(sets(YAxis.AxisDependency.RIGHT));

    if (drawGridBackground) {
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xFFF0F0F0);
      canvas.drawRect(left, top, right, bottom, paint);
    }
    drawYAxis(canvas, axisLeft, leftRange, left, right, top, bottom, Paint.Align.RIGHT, left - text / 3);
    drawYAxis(canvas, axisRight, rightRange, left, right, top, bottom, Paint.Align.LEFT, right + text / 3);
    float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
    paint.setStyle(Paint.Style.FILL);
    paint.setTextAlign(Paint.Align.CENTER);
    for (float x = (float) Math.ceil(xMin / step) * step; x <= xMax; x += step) {
      float px = left + (x - xMin) / (xMax - xMin) * (right - left);
      if (xAxis.isDrawGridLinesEnabled()) {
        paint.setColor(xAxis.getGridColor());
        paint.setStrokeWidth(xAxis.getGridLineWidth());
        canvas.drawLine(px, top, px, bottom, paint);
      }
      paint.setColor(0xFF555555);
      // Only TOP puts labels above the plot here; BOTH_SIDED, TOP_INSIDE and BOTTOM_INSIDE all
      // draw below it, whereas MPAndroidChart draws labels on both sides or inside the plot for
      // those positions.
      float ty = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? top - text / 3 : bottom + text;
      canvas.drawText(xAxis.format(x), px, ty, paint);
    }
    if (drawBorders) {
      paint.setStyle(Paint.Style.STROKE);
      paint.setColor(0xFF000000);
      canvas.drawRect(left, top, right, bottom, paint);
    }
    // Value labels are never drawn, even with drawValues left on, while MPAndroidChart draws entry
    // values by default.
    for (DrawOrder order : drawOrder) {
      if (order == DrawOrder.BAR && data.getBarData() != null) {
        for (BarDataSet s : data.getBarData().getDataSets()) {
          float[] r = s.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
          paint.setStyle(Paint.Style.FILL);
          paint.setColor(s.getColor());
          for (BarEntry e : s.getEntries()) {
            float x0 = left + (e.getX() - halfBar - xMin) / (xMax - xMin) * (right - left);
            float x1 = left + (e.getX() + halfBar - xMin) / (xMax - xMin) * (right - left);
            float y0 = yPos(0f, r, top, bottom);
            float y1 = yPos(e.getY() * phase, r, top, bottom);
            canvas.drawRect(x0, Math.min(y0, y1), x1, Math.max(y0, y1), paint);
          }
        }
      } else if (order == DrawOrder.LINE && data.getLineData() != null) {
        for (LineDataSet s : data.getLineData().getDataSets()) drawLine(canvas, s, s.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange, xMin, xMax, left, right, top, bottom);
      }
    }
    drawLegend(canvas, all, text, left, right, top, bottom);
  }

  private float yPos(float y, float[] r, float top, float bottom) {
    return bottom - (y - r[0]) / (r[1] - r[0]) * (bottom - top);
  }

  private void drawYAxis(Canvas canvas, YAxis axis, float[] r, float left, float right, float top, float bottom, Paint.Align align, float tx) {
    int labels = 5;
    paint.setTextAlign(align);
    for (int i = 0; i <= labels; i++) {
      float v = r[0] + (r[1] - r[0]) * i / labels;
      float py = yPos(v, r, top, bottom);
      if (axis.isDrawGridLinesEnabled()) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(axis.getGridColor());
        paint.setStrokeWidth(axis.getGridLineWidth());
        canvas.drawLine(left, py, right, py, paint);
      }
      paint.setStyle(Paint.Style.FILL);
      paint.setColor(0xFF555555);
      canvas.drawText(axis.format(v), tx, py + paint.getTextSize() / 3, paint);
    }
  }

  private void drawLine(Canvas canvas, LineDataSet s, float[] r, float xMin, float xMax, float left, float right, float top, float bottom) {
    List<Entry> entries = s.getEntries();
    if (entries.isEmpty()) return;
    float density = getResources().getDisplayMetrics().density;
    Path path = new Path();
    float px = 0f;
    float py = 0f;
    for (int i = 0; i < entries.size(); i++) {
      Entry e = entries.get(i);
      float x = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
      float y = yPos(e.getY() * phase, r, top, bottom);
      if (i == 0) path.moveTo(x, y);
      else if (s.getMode() == LineDataSet.Mode.CUBIC_BEZIER || s.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
        float cx = (px + x) / 2f;
        path.cubicTo(cx, py, cx, y, x, y);
      } else if (s.getMode() == LineDataSet.Mode.STEPPED) {
        path.lineTo(x, py);
        path.lineTo(x, y);
      } else path.lineTo(x, y);
      px = x;
      py = y;
    }
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(s.getColor());
    paint.setStrokeWidth(s.getLineWidth() * density);
    canvas.drawPath(path, paint);
    paint.setStyle(Paint.Style.FILL);
    for (Entry e : entries) {
      float x = left + (e.getX() - xMin) / (xMax - xMin) * (right - left);
      float y = yPos(e.getY() * phase, r, top, bottom);
      paint.setColor(s.getCircleColor());
      canvas.drawCircle(x, y, s.getCircleRadius() * density, paint);
      if (s.isDrawCircleHoleEnabled()) {
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, y, s.getCircleRadius() * density / 2f, paint);
      }
    }
  }

  /**
   * The legend is always one horizontal row of square forms, and orientation and drawInside are
   * ignored, unlike MPAndroidChart, which stacks entries for a VERTICAL legend.
   */
  private void drawLegend(Canvas canvas, List<DataSet<? extends Entry>> sets, float text, float left, float right, float top, float bottom) {
    float box = text;
    float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? text : getHeight() - text / 3;
    paint.setTextAlign(Paint.Align.LEFT);
    paint.setStyle(Paint.Style.FILL);
    float width = 0f;
    for (DataSet<? extends Entry> s : sets) width += box * 1.5f + paint.measureText(String.valueOf(s.getLabel())) + box;
    float x = legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT ? right - width
        : legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER ? (left + right - width) / 2f : left;
    for (DataSet<? extends Entry> s : sets) {
      paint.setColor(s.getColor());
      canvas.drawRect(x, y - box * 0.8f, x + box * 0.8f, y, paint);
      x += box * 1.5f;
      paint.setColor(0xFF333333);
      String label = String.valueOf(s.getLabel());
      canvas.drawText(label, x, y, paint);
      x += paint.measureText(label) + box;
    }
  }
}
