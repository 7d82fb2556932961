// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): report replies of the printer
package com.melmerex.android.rd;

public class ReportData {
  private final String[] rows;

  public ReportData(String data) { this.rows = rows(data); }

  private static String[] rows(String data) {
    return data == null ? new String[0] : data.split("\n");
  }

  public static class BasicInfoClass {
    private final String[] rows;
    public BasicInfoClass(String data) { this.rows = rows(data); }
  }

  public static class InvoicesAccumulatedClass {
    private final String[] rows;
    public InvoicesAccumulatedClass(String data) { this.rows = rows(data); }
  }

  public static class CreditNotesAccumulatedClass {
    private final String[] rows;
    public CreditNotesAccumulatedClass(String data) { this.rows = rows(data); }
  }

  public static class OtherAccumulatedClass {
    private final String[] rows;
    public OtherAccumulatedClass(String data) { this.rows = rows(data); }
  }
}
