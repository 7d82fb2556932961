// Stand-in for the Clover Android SDK: a text print job
package com.clover.sdk.v1.printer.job;

public class TextPrintJob extends PrintJob {
  private final String text;

  private TextPrintJob(String text) { this.text = text; }

  public static class Builder {
    private final StringBuilder text = new StringBuilder();

    public Builder text(String text) {
      this.text.append(text);
      return this;
    }

    public TextPrintJob build() { return new TextPrintJob(text.toString()); }
  }
}
