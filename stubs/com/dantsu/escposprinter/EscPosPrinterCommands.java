// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: ESC/POS commands written to a printer connection
package com.dantsu.escposprinter;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class EscPosPrinterCommands {
  public static final byte[] TEXT_ALIGN_LEFT = {0x1B, 0x61, 0x00};
  public static final byte[] TEXT_ALIGN_CENTER = {0x1B, 0x61, 0x01};
  public static final byte[] TEXT_ALIGN_RIGHT = {0x1B, 0x61, 0x02};
  public static final byte[] TEXT_FONT_A = {0x1B, 0x4D, 0x00};
  public static final byte[] TEXT_FONT_B = {0x1B, 0x4D, 0x01};
  public static final byte[] TEXT_SIZE_NORMAL = {0x1D, 0x21, 0x00};
  public static final byte[] TEXT_SIZE_DOUBLE_HEIGHT = {0x1D, 0x21, 0x01};
  public static final byte[] TEXT_WEIGHT_NORMAL = {0x1B, 0x45, 0x00};
  public static final byte[] TEXT_WEIGHT_BOLD = {0x1B, 0x45, 0x01};

  private static final byte[] RESET = {0x1B, 0x40};

  private final DeviceConnection connection;
  private final Charset charset = Charset.forName("windows-1252");

  public EscPosPrinterCommands(DeviceConnection connection) { this.connection = connection; }

  public EscPosPrinterCommands connect() throws IOException {
    connection.connect();
    return this;
  }

  public boolean isConnected() {
    return connection.isConnected();
  }

  public void disconnect() {
    connection.disconnect();
  }

  public EscPosPrinterCommands reset() throws IOException {
    return send(RESET);
  }

  public EscPosPrinterCommands printText(String text) throws IOException {
    return printText(text, TEXT_ALIGN_LEFT, TEXT_FONT_A, TEXT_SIZE_NORMAL, TEXT_WEIGHT_NORMAL);
  }

  public EscPosPrinterCommands printText(String text, byte[] align, byte[] font, byte[] size, byte[] weight) throws IOException {
    connection.write(align);
    connection.write(font);
    connection.write(size);
    connection.write(weight);
    connection.write(text.getBytes(charset));
    connection.write(TEXT_ALIGN_LEFT);
    connection.write(TEXT_SIZE_NORMAL);
    connection.write(TEXT_WEIGHT_NORMAL);
    connection.send();
    return this;
  }

  public EscPosPrinterCommands printImage(byte[] image) throws IOException {
    return send(image);
  }

  public EscPosPrinterCommands cutPaper() throws IOException {
    return send(new byte[]{0x1D, 0x56, 0x41, 0x00});
  }

  public EscPosPrinterCommands openCashBox() throws IOException {
    return send(new byte[]{0x1B, 0x70, 0x00, 0x3C, (byte) 0xFF});
  }

  private EscPosPrinterCommands send(byte[] bytes) throws IOException {
    connection.write(bytes);
    connection.send();
    return this;
  }

  /** GS v 0 raster image of the bitmap; gradient dithers grey levels instead of thresholding. */
  public static byte[] bitmapToBytes(Bitmap bitmap, boolean gradient) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int bytesPerRow = (w + 7) / 8;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(new byte[]{0x1D, 0x76, 0x30, 0x00, (byte) (bytesPerRow & 0xFF), (byte) (bytesPerRow >> 8),
        (byte) (h & 0xFF), (byte) (h >> 8)}, 0, 8);
    int[][] err = gradient ? new int[h + 1][w + 2] : null;
    for (int y = 0; y < h; y++) {
      for (int bx = 0; bx < bytesPerRow; bx++) {
        int v = 0;
        for (int bit = 0; bit < 8; bit++) {
          int x = bx * 8 + bit;
          if (x >= w) continue;
          int p = bitmap.getPixel(x, y);
          int grey = Color.alpha(p) < 128 ? 255 : (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
          if (err != null) grey += err[y][x + 1];
          boolean dark = grey < 128;
          if (dark) v |= 0x80 >> bit;
          if (err != null) {
            int e = grey - (dark ? 0 : 255);
            err[y][x + 2] += e * 7 / 16;
            err[y + 1][x] += e * 3 / 16;
            err[y + 1][x + 1] += e * 5 / 16;
            err[y + 1][x + 2] += e / 16;
          }
        }
        out.write(v);
      }
    }
    return out.toByteArray();
  }
}
