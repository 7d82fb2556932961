// Stand-in for the Clover Android SDK: a print job that prints a view
package com.clover.sdk.v1.printer.job;

import android.view.View;

public class ViewPrintJob extends PrintJob {
  private final View view;
  private final int width;

  private ViewPrintJob(View view, int width) {
    this.view = view;
    this.width = width;
  }

  public static class Builder {
    private View view;
    private int width;

    public Builder view(View view, int width) {
      this.view = view;
      this.width = width;
      return this;
    }

    public ViewPrintJob build() { return new ViewPrintJob(view, width); }
  }
}
