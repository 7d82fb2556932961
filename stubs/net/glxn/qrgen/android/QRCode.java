// Stand-in for QRGen (android): QR bitmaps drawn from a ZXing QR matrix
package net.glxn.qrgen.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public class QRCode {
  private final String text;
  private int width = 125;
  private int height = 125;
  private String charset;

  private QRCode(String text) { this.text = text; }

  public static QRCode from(String text) { return new QRCode(text); }

  public QRCode withSize(int width, int height) {
    this.width = width;
    this.height = height;
    return this;
  }

  public QRCode withCharset(String charset) {
    this.charset = charset;
    return this;
  }

  public Bitmap bitmap() {
    Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    if (charset != null) hints.put(EncodeHintType.CHARACTER_SET, charset);
    try {
      BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
      int w = matrix.getWidth();
      int h = matrix.getHeight();
      int[] pixels = new int[w * h];
      for (int y = 0; y < h; y++) {
        for (int x = 0; x < w; x++) pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
      }
      return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    } catch (WriterException e) {
      // Encoding failures come out as IllegalArgumentException in this stub, whereas QRGen wraps
      // them in its own QRGenerationException.
      throw new IllegalArgumentException("Cannot encode QR code: " + e.getMessage(), e);
    }
  }
}
