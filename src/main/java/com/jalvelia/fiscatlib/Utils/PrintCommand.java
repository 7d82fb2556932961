/*
 * Builds raw printer command byte arrays through static methods that keep no state between calls,
 * so each result can be sent alone or joined by the caller. The raster methods turn an Android
 * Bitmap into packed bits and count a pixel as ink only when its colour equals Color.BLACK
 * exactly. printBitImage cuts the image into bands of 8 or 24 rows and passes each band to
 * fillImages, which packs bits column by column with the top row in the high bit.
 * printLateralImage and uploadNVBitmap pack row by row instead, with the leftmost pixel in the
 * high bit.
 */
package com.jalvelia.fiscatlib.Utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Builds printer command byte sequences.
 */
public class PrintCommand {

    public static final byte Type_UPCA = 0;
    public static final byte Type_UPCE = 1;
    public static final byte Type_EAN13 = 2;
    public static final byte Type_EAN8 = 3;
    public static final byte Type_CODE39 = 4;
    public static final byte Type_ITF = 5;
    public static final byte Type_CODABAR = 6;
    public static final byte Type_COD93 = 7;
    public static final byte Type_CODE128 = 8;


    /**
     * printBitImage and fillImages treat the two values 0 and 1 as 8-row bands and the values 32
     * and 33 as 24-row bands.
     */
    public static final byte Density_Single8 = 0;
    public static final byte Density_Single24 = 32;
    public static final byte Density_Double8 = 1;
    public static final byte Density_Double24 = 33;


    public static final byte AlignLeft = 0;
    public static final byte AlignCenter = 1;
    public static final byte AlignRight = 2;

    public static byte[] LF ={0x0A};
    public static byte[] HT = {0x09};
    /**
     * Computed once when the class loads, from whatever cancelBuffer(2) returns.
     */
    public static byte[] InitPrinter =cancelBuffer(2);

        public static byte[] RealTimeStatus={};
    /**
     * Sets the horizontal tab positions, at most 8 of them.
     */
    public static byte[] setHTPosition(int[] pos) {
        int idx = 0;
        // Two header bytes, up to eight positions and the closing zero make at most 11 bytes.
        byte[] ret = new byte[11];
        //1b 44 n1 ... nk 0
        ret[idx++] = 0x1b;
        ret[idx++] = 0x44;

        // idx ends at 2 plus the number of positions kept, which is also where the terminator
        // goes; with null input no positions are written and the result is 1b 44 00.
        idx = 2;
        if(pos!=null)
            idx+= Math.min(pos.length,8);
        // Sorts the caller's array in place before it is cut to eight, so the eight smallest
        // positions are the ones kept; for example {20, 8} gives 1b 44 08 14 00.
        if(pos!=null)
            Arrays.sort(pos);

        for (int i = 0; i < idx-2; ++i) {
            // Only the low byte of each position is sent, so 260 goes out as 4.
            ret[i + 2] = (byte) (pos[i]&0xff);
        }
        ret[idx++] = 0;
        return Arrays.copyOf(ret, idx);
    }

    /**
     * Cuts the paper.
     */
    public static byte[] cutPaper(boolean part) {

        byte[] ret = new byte[2];
        ret[0] = 0x1b;
        // part selects 0x6a, otherwise 0x69; both results are two-byte commands.
        ret[1] =(byte) (part ? 0x6a : 0x69);
        return ret;
    }

        public static byte[] feedAndCutPaper(boolean part, int feed){return new byte[0];}

    public static byte[] printAndFeed(int lines) {return new byte[0];}

    public static byte[] printAndFeedLines(int lines) {return new byte[0];}

    /**
     * Restores the default line spacing.
     */
    public static byte[] resetLineSpacing() {

        byte[] ret  = new byte[2];
        ret[0] = 0x1b;
        ret[1] = 0x32;
        return ret;
    }


    public static byte[] setLineSpacing(int lineSpace) {return new byte[0];}

    public static byte[] setAlign(int align) {return new byte[0];}

    public static byte[] setLeftMargin(int left){return new byte[0];}
    /**
     * the left margin length <= 0xff
     * @param left
     * @return
     */
    public static byte[] setLeftMargin(byte left){

        byte[] ret = new byte[3];

        ret[0] = 0x1b;
        ret[1] = 0x49;
        // The byte is copied unchanged; Java bytes are signed, so margins from 128 to 255 are
        // passed as negative values but reach the printer with the same bit pattern.
        ret[2] = left;

        return ret;

    }

    public static byte[] setAbsolutePos(int pos) {return new byte[0];}

    public static byte[] setRelativePos(int pos) {return new  byte[0];}

    public static byte[] setFontMode(int mode){return new byte[0];}

    public static byte[] enlargement(byte mode){
        //GS  !   n
        byte[] ret = new byte[3];


        ret[0] = 0x1d;
        ret[1] = 0x21;
        // mode is sent as it is; PrinterHelper.add builds it by OR-ing one width bit (0x20 or
        // 0x80) with one height bit (0x01 or 0x08).
        ret[2] = mode;
        return ret;
    }

    public static byte[] applyEmphasized(boolean mode){return new byte[0];}

    public static byte[] setCharSpacing(int distance){return new byte[0];}


    public static byte[] applyDoubleWidth(boolean mode){

        return mode ? new byte[]{0x1B, 0x0E} : new byte[]{0x1B, 0x14};

    }

    public static byte[] applyUpDown(boolean mode){return new byte[0];}

    public static byte[] applyReverse(boolean mode){return new byte[0];}


    public static byte[] rotate(byte mode){return new  byte[]{0x1b,0x56,mode};}

    public static byte[] setPrintFont(byte font) {return new byte[]{0x1b,0x4d,font};}


    public static byte[] applyUnderline(byte underline)
    {
        /*1B 2D*/
        return new byte[]{0x1b,0x2d,underline};
    }


    /**
     * Writes one band of the image, rows top..height, column by column.
     */
    static void fillImages(byte density, Bitmap pic, int top, int width, int height, ByteArrayOutputStream out) throws Exception

    {
        out.write(new byte[]{});

        // 24-row densities: each column of the band yields up to three bytes, one for each 8 rows,
        // and a black pixel at row h sets bit 7 - h % 8.
        if(density!=Density_Single8&&density!=Density_Double8){
        for (int w = 0; w < width; w++) {
            int b = 0;

            for (int h = top; h < height; h++) {

                // Exact ARGB match, so grey or semi-transparent pixels count as white.
                if (Color.BLACK == pic.getPixel(w, h)) {
                    b += 1 << (7 - h % 8);
                }

                // Flushes after rows 7, 15, 23 and so on; because bands start at multiples of 24,
                // each flush completes one 8-row group of the column.
                if ((h+1) % 8 == 0) {
                    out.write((byte) (b & 0xFF));
                    b = 0;
                }
            }

            // height here is the band's end row, not the image height. When it ends 16 to 23 rows
            // past a multiple of 24, the unflushed b (or zero if the last row closed a group)
            // becomes the column's last byte; a 44-row image gives a second band of rows 24 to 43,
            // flushed at 31 and 39, with rows 40 to 43 in bits 7 to 4.
            if (height % 24 != 0) {
                if (height % 24 <=7) {
                    out.write(new byte[]{});
                } else if (height % 24 <=15) {
                    out.write(new byte[]{});
                } else if (height % 24 <=23) {
                    out.write(new byte[]{(byte) (b & 0xFF)});
                }
            }
        }

        } else {
            // 8-row densities: each band spans at most 8 rows starting at a multiple of 8, so
            // OR-ing every row into one byte per column gives each row its own bit.
            for (int w = 0; w < width; w++) {
                int b = 0;
                for (int h = top; h < height; h++) {
                    if (Color.BLACK == pic.getPixel(w, h)) {
                        b += 1 << (7 - h % 8);
                    }
                }
                out.write((byte) (b & 0xFF));
            }
        }

        // Each band is followed by whatever printAndFeed(0) returns.
        out.write(printAndFeed(0));

    }

    /**
     * Width limit in dots: wider images are cut to 576 columns at single density and to 288 at
     * double density, and are not rescaled.
     */
    private static final int MAXWIDTH_CRPOS =576;

    /**
     * Converts the image into bands of 8 or 24 rows, depending on the density.
     */
    public static byte[] printBitImage(byte density, Bitmap pic) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int width = pic.getWidth();
        int height = pic.getHeight();
        int MAXWIDTH=0;
        // Band height is 8 rows for the two 8-dot densities and 24 otherwise; the switch below
        // rejects an unknown density before anything is written.
        int size = density == Density_Single8 || density == Density_Double8 ? 8 : 24;
        switch (density) {
            case Density_Single8:
            case Density_Single24:
                MAXWIDTH = width > MAXWIDTH_CRPOS? MAXWIDTH_CRPOS : width;
                break;
            case Density_Double8:
            case Density_Double24:
                MAXWIDTH = width > MAXWIDTH_CRPOS / 2 ? MAXWIDTH_CRPOS / 2 : width;
                break;
            default:
                throw new IllegalArgumentException("Unsupported Density");
        }



        // A 50-row image at 24-row density yields bands 0–24, 24–48 and 48–50; the last band gets
        // its true end row, so fillImages never reads past the bitmap.
        for (int top = 0; top < height; top += size) {
            fillImages(density,pic, top, MAXWIDTH, Math.min(top + size, height), out);
        }

        return out.toByteArray();
    }


    /**
     * image resize
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    static Bitmap scaleBitmap(Bitmap bm, int newWidth, int newHeight) {
        if (bm == null) {
            return null;
        }

        int width = bm.getWidth();
        int height = bm.getHeight();

        // Separate x and y factors, so the aspect ratio is not kept; 100 x 50 scaled to 96 x 48
        // uses 0.96 on both axes. With filtering off, output pixels take source colours rather
        // than blends, so the exact Color.BLACK tests still match.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Uploads a temporary bitmap; the size is clamped and rounded down to multiples of 8.
     */
    public static byte[] uploadTmpBitmap(Bitmap tmp)throws Exception{

        int width = tmp.getWidth();
        int height = tmp.getHeight();

        // Width is clamped to 8..1920 and height to 8..384, then each is rounded down to a
        // multiple of 8; 1000 x 50 becomes 1000 x 48, and a 5 x 5 image is scaled up to 8 x 8.
        width = width>1920?1920:width < 8?8:width;
        while(width%8!=0)width--;

        height = height>384?384:height < 8?8:height;
        while(height%8 != 0)height--;

        // Rescales every time, because the clamped size may differ from the original.
        tmp =  scaleBitmap(tmp, width,height);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The header gives the size in 8-dot units; 1920 / 8 = 240 and 384 / 8 = 48 both fit in
        // one byte.
        out.write(new byte[]{0x1D,0x2A,(byte)((width/8)&0xff),(byte)((height/8)&0xff)});

        // Column-major packing with 8 vertical pixels per byte and the top row in bit 7. Height is
        // a multiple of 8, so b is flushed and reset at the end of every column and nothing spills
        // into the next one; the data is width * height / 8 bytes.
        int b = 0;
        for (int w = 0; w < width; w++) {

            for (int h = 0; h < height; h++) {
                if (Color.BLACK == tmp.getPixel(w, h)) {
                    b += 1 << (7 - h % 8);
                }

                if ((h+1) % 8 == 0) {
                    out.write((byte) (b & 0xFF));
                    b = 0;
                }
            }
        }

        return out.toByteArray();

    }

    public static byte[] printTmpBitmap(byte density){

        return new byte[]{0x1D,0x2F,density};
    }

    public static byte[] printLateralImage(byte density,Bitmap bmp)throws Exception{

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{});

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        // Width is rounded down to a multiple of 8 and the bitmap rescaled to it with the height
        // unchanged, so each row packs into whole bytes.
        if (width % 8 != 0) {
            while (width % 8 != 0) width--;
            bmp = scaleBitmap(bmp, width, height);
        }

        int xw = width / 8;

        out.write(new byte[]{});

        // Row-major packing with 8 horizontal pixels per byte and the leftmost pixel in bit 7; a
        // 100-pixel row becomes 96 pixels and 12 bytes.
        int b = 0;
        for (int h = 0; h < height; h++) {
            for (int w = 0; w < width; w++) {

                if (Color.BLACK == bmp.getPixel(w, h)) {
                    b += 1 << (7 - w % 8);
                }
                if ((w + 1) % 8 == 0) {
                    out.write((byte) b & 0xFF);
                    b = 0;
                }

            }
        }
        return out.toByteArray();
    }

    public static byte[] printQRCode(int model,int lv,byte[] codeData)throws Exception{


        // Null data is rejected before any bytes are built.
        if(codeData == null)throw new IllegalArgumentException("codeData NULL");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        // model and lv are cast to byte, keeping only their low 8 bits; a zero byte after the data
        // ends the command.
        out.write(new byte[]{0x1D,0x6B,0x20,(byte)model,(byte)lv});
        out.write(codeData);
        out.write(0);
        return out.toByteArray();
    }

    public static byte[] uploadNVBitmap(Bitmap[] bmps )throws Exception{

        ByteArrayOutputStream out = new ByteArrayOutputStream();

        out.write(new byte[]{
        });
        // Bitmaps are encoded in array order, each one's bytes following the previous one's; a
        // null array throws NullPointerException from the loop.
        for (Bitmap b:bmps) {

            int width = b.getWidth();
            int height = b.getHeight();
            // Only a bitmap with a side that is not a multiple of 8 is rescaled, down to the
            // nearest multiple on each side.
            if (width % 8 != 0 || height % 8 != 0) {
                while (width % 8 != 0) width--;
                while (height % 8 != 0) height--;

                b = scaleBitmap(b, width, height);
            }

            int xw = width / 8;
            int yw = height / 8;

            out.write(new byte[]{
            });

            int bi = 0;
            // Same row-major packing as printLateralImage, with the leftmost pixel in bit 7.
            for (int h = 0; h < height; h++) {
                for (int w = 0; w < width; w++) {

                    if (Color.BLACK == b.getPixel(w, h)) {
                        bi += 1 << (7 - w % 8);
                    }
                    if ((w + 1) % 8 == 0) {
                        out.write((byte) bi & 0xFF);
                        bi = 0;
                    }

                }
            }
        }

        return out.toByteArray();

    }

    public static byte[] printNVBitmap(int n,char mode){
        // Only the low byte of n is kept; mode is a char cast to its low byte.
        return new byte[]{0x1c,0x70,(byte)(n&0xff),(byte)mode};
    }

    public static byte[] setHRIContent(int pos) {return new byte[0];}

    public static byte[] setHRIFont(byte font){return new byte[]{0x1d,0x66,font};}

    public static byte[]  setBarcodeHeight(int height){return new byte[0];}

    public static byte[] setBarcodeLeftMargin(int pos){return new byte[0];}


    public static byte[] setBarcodeWidth(byte width){return new byte[]{0x1d,0x77,width};}


    public static byte[] printBarCode(byte code,byte[] content)throws Exception{
        // Null content throws before anything is written.
        if(content == null)throw new IllegalArgumentException("codeData NULL");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{});

        out.write(content);

        return out.toByteArray();
    }

    public static byte[] setDensity(byte density){ return new byte[]{0x12,0x23,density};}

    public static byte[] cancelBuffer(int type){
        return new byte[0];
    }

}
