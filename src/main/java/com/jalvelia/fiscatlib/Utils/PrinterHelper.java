/*
 * Collects formatted print data in printPool, a list of byte chunks guarded by locker, and sends
 * it only when print() is called. The formatting methods split text into chunks of one line,
 * byteOfLine bytes or half that at double width, put the needed commands in front and queue each
 * batch through add(List), so another thread's batch is never interleaved with it. print() passes
 * the pool to the Detector and clears it under the same lock. OpenDrawer skips the pool and goes
 * straight to the detector's display buffer.
 */
package com.jalvelia.fiscatlib.Utils;

import com.jalvelia.fiscatlib.Detector;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class PrinterHelper {
    protected Detector mDetector;
    /**
     * Bytes that fill one printed line at normal width; halved when double width is on.
     */
    private int byteOfLine;
    public int getByteOfLine(){return byteOfLine;}
    ReentrantLock locker = new ReentrantLock();
    LinkedList<byte[]> printPool = new LinkedList<>();

    public PrinterHelper(Detector mDetector, int byteOfLine) {

        this.mDetector = mDetector;

        this.byteOfLine = byteOfLine;
        // A full line of spaces, byteOfLine bytes long.
        bufEmptyLine = new byte[byteOfLine];
            Arrays.fill(bufEmptyLine, (byte) ' ');


    }

    byte[] bufEmptyLine;

    public void add(int align,boolean fontDoubleW,boolean fontDoubleH,byte[] txt)throws Exception{
        LinkedList<byte[]> tmp = new LinkedList<>();
        tmp.add(PrintCommand.setAlign(align));
        // Mode is one width bit OR one height bit: double width with double height gives 0x21,
        // neither gives 0x88.
        tmp.add(PrintCommand.enlargement((byte) ((fontDoubleW?0x20:0x80)|(fontDoubleH?0x01:0x08))));


        ByteArrayInputStream in = new ByteArrayInputStream(txt);
        // With byteOfLine 32 and double width, 16 bytes are read at a time, so 40 bytes of text
        // become chunks of 16, 16 and 8, with LF only after the short last one; a length that is
        // an exact multiple gets no LF, and empty text queues just the two commands.
        int lineByte = fontDoubleW?byteOfLine/2:byteOfLine;
        byte[] buf=new byte[lineByte];
        for(int read=0;(read=in.read(buf))>0;)
            if(read!=buf.length){
                tmp.add(Arrays.copyOf(buf,read));
                tmp.add(PrintCommand.LF);
            }else tmp.add(buf.clone());
        add(tmp);
    }

    public void add(String str){
        locker.lock();
        try{
            // Encoded as UTF-8 with no line splitting, so a non-ASCII character uses more than one
            // byte of line width.
            printPool.add(str.getBytes(StandardCharsets.UTF_8));

        }finally {
            locker.unlock();
        }
    }

    public void OpenDrawer(){
        locker.lock();
        try{
            mDetector.addDisplayBuffer(DisplayCommand.OpenDrawer);

        }finally {
            locker.unlock();
        }
    }

    public void add(List<byte[]> str){
        locker.lock();
        try{
            printPool.addAll(str);

        }finally {
            locker.unlock();
        }
    }
    public void add(byte[] str){
        locker.lock();
        try{
            // The array is stored by reference, so changing it before print() changes what is
            // sent.
            printPool.add(str);
        }finally {
            locker.unlock();
        }
    }

    public void addSpecialLine(byte txt)throws Exception{
        // Half a line of copies of the byte, centred at double width so it spans a full
        // normal-width line; byteOfLine 32 gives 16 copies.
        byte[] line = new byte[byteOfLine/2];
        Arrays.fill(line,txt);
        add(1,true,false,line);
    }

    /**
     * Splits the text into lines centred between dashes, breaking at a space, ';' or '.'.
     */
    public void addDashMiddle(byte[] txt)
    {

        LinkedList<byte[]> tmp = new LinkedList<>();
        int last = txt.length;
        byte[] buf = new byte[byteOfLine];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Text of at most byteOfLine - 4 bytes becomes one dash line with the text starting at
        // (byteOfLine - len) / 2 - 1; 10 bytes on a 32-byte line start at index 10, leaving dashes
        // at 0–9 and 20–31.
        if(last>0&&last<=byteOfLine-4){
            Arrays.fill(buf,(byte) '-');
            System.arraycopy(txt,0,buf,(byteOfLine-last)/2-1,last);
            tmp.add(buf.clone());
        }
        while(last >byteOfLine-4){
            int cur=byteOfLine-4;
            // Looks back from index byteOfLine - 4 for a space, ';' or '.' and cuts just after it;
            // if none is found, the cut stays at byteOfLine - 4 and byteOfLine - 3 bytes are
            // taken.
            for(int i=cur;i>=0;i--)
                if(txt[i]==' '||txt[i]==';'||txt[i]=='.')
                {
                    cur=i;
                    break;
                }
            Arrays.fill(buf,(byte) '-');
            System.arraycopy(txt,0,buf,(byteOfLine-cur)/2-1,cur+1);
            tmp.add(buf.clone());
            last =txt.length-cur-1;
            // A remainder that is still too long becomes the new txt for another pass; a shorter
            // one is centred on its own dash line, which ends the loop.
            if(last>byteOfLine-4) {
                out.reset();
                out.write(txt,cur+1,last);
                txt = out.toByteArray();
            }else if(last>0){
                Arrays.fill(buf,(byte) '-');
                System.arraycopy(txt,cur+1,buf,(byteOfLine-last)/2-1,last);
                tmp.add(buf.clone());
            }
        }
        add(tmp);
    }

    /**
     * Adds a name followed by its sign, then an optional text.
     *
     * @param fontDoubleW
     * @param name must be short
     * @param sign
     * @param txt
     * @throws Exception
     */
    public void addSign(boolean fontDoubleW,byte[] name,byte[] sign,byte[]txt)throws Exception{
        LinkedList<byte[]> tmp = new LinkedList<>();
        tmp.add(PrintCommand.applyDoubleWidth(fontDoubleW));

        int lineByte = fontDoubleW?byteOfLine/2:byteOfLine;



        ByteArrayInputStream in = new ByteArrayInputStream(name);
        byte[] buf = new byte[lineByte];
        int n;
        while((n=in.read(buf))==buf.length)
            tmp.add(buf.clone());
        if(n<0)
            n=0;
        // When the sign does not fit after the last partial line of the name, the name's tail gets
        // its own line and the sign follows on new lines; its last partial chunk is right-aligned
        // in a fresh array whose leading bytes are zero.
        if(sign.length+n>=lineByte){
            tmp.add(Arrays.copyOf(buf,n));
            in.reset();
            in=new ByteArrayInputStream(sign);
            while((n=in.read(buf))==buf.length)
                tmp.add(buf.clone());
            if(n>0){
                // right-align the rest of the sign
                byte[] right=new byte[lineByte];
                System.arraycopy(buf,0,right,lineByte-n,n);
                tmp.add(right);
            }
        }else {
            // Otherwise the sign follows the name directly with no gap; TOTAL and 12.50 give the
            // single chunk TOTAL12.50.
            System.arraycopy(sign, 0, buf, n, sign.length);
            tmp.add(Arrays.copyOf(buf, n + sign.length));
        }
        int txtLen = txt==null?0:txt.length;
        if(txtLen>0){
            // Long text is cut into half-line pieces, each centred on a space-filled line at
            // (lineByte - n) / 2 - 1; with lineByte 32 a 16-byte piece starts at index 7.
            if(txtLen>=lineByte) {
                byte[] hBuf = new byte[lineByte/2];
                in = new ByteArrayInputStream(txt);
                while((n=in.read(hBuf))>0)
                {
                    Arrays.fill(buf, (byte) ' ');
                    System.arraycopy(hBuf,0,buf,(lineByte-n)/2-1,n);
                    tmp.add(buf.clone());
                }
                add(tmp);
                return;
            }
            // Short text is split into two halves, each left-aligned on its own space-filled line;
            // 11 bytes give 5 and then 6.
            Arrays.fill(buf, (byte) ' ');
            System.arraycopy(txt,0,buf,0,txtLen/2);
            tmp.add(buf.clone());
            Arrays.fill(buf, (byte) ' ');
            System.arraycopy(txt,txtLen/2,buf,0,txtLen-txtLen/2);
            tmp.add(buf.clone());
        }

        add(tmp);

    }

    public void addAmount(byte[] title,byte[] amount)throws Exception{
        addSign(false,title,amount,null);
    }

    public static byte[] printQRCode(int model,int lv,byte[] codeData)throws Exception{


        if(codeData == null)throw new IllegalArgumentException("codeData NULL");
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        out.write(new byte[]{0x1D,0x6B,0x20,(byte)model,(byte)lv});
        out.write(codeData);
        out.write(0);
        return out.toByteArray();
    }

    public void print(){
        locker.lock();
        try{
            // Throws before the pool is cleared, so queued data stays in the pool when no detector
            // is set.
            if(mDetector==null)throw new IllegalArgumentException();
            mDetector.addPrintBuffers(printPool);
            printPool.clear();
        }finally {
            locker.unlock();
        }
    }

}
