/*
 * Drives a Bluetooth-connected printer on top of TfhkaAndroidCommon, turning its replies into
 * report and status objects. Each query method hands a command string to an inherited helper
 * (bluetoothWriteAndRead, SubirDataReport, SubirDataStatus or SendCmd). It then reads what that
 * helper left in shared fields: bResp for the probe replies, sDataSubida for a single uploaded
 * record, or dataLectorFisc for a list of Z records. Because those fields are overwritten by the
 * next exchange, each method parses them at once, before any other command. Most methods also
 * record a status text in Estado.
 */
package com.melmerex.android.rd;

import android.bluetooth.BluetoothAdapter;
import android.os.Parcel;
import android.os.Parcelable;

import com.melmerex.android.controls.PrinterException;
import com.melmerex.android.controls.TfhkaAndroidCommon;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

/**
 * Exposes the inherited link handling as typed calls, one public method per printer command. It
 * implements Parcelable, but writeToParcel writes nothing, so a parcelled instance carries none of
 * this object's state.
 */
public class TfhkaAndroid extends TfhkaAndroidCommon implements Parcelable {
    /**
     * Holds the AcumuladosX built by the last successful getX2Report..getX7Report call. Each of
     * those methods sets it back to null when it fails, so it never holds data from an earlier
     * read after a failed one.
     */
    private AcumuladosX ReporteAcumX;

    /**
     * Seeds the inherited link settings: a 500 retry interval, 2 send attempts, a receive timeout
     * of 5 and a 1000-byte scratch buffer. It starts with estado false, so the printer counts as
     * unconfirmed until CheckFprinter succeeds.
     */
    public TfhkaAndroid() {
        this.estado = false;
        this._SendCmdRetryInterval = 500;
        this._SendCmdRetryAttempts = 2;
        this._BluetoothReceiveTimeout = 5;
        this.tempBuffer = new byte[1000];
        // BluetoothAdapter.getDefaultAdapter returns null on a device without Bluetooth, so
        // bluetoothAdapter may be null from here on.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Probes the printer by sending a single ENQ and counting the reply bytes. It returns true
     * only when at least 5 bytes come back. Every outcome, including any caught exception, ends in
     * ReiniciarVariables and returns false instead of throwing.
     */
    public boolean CheckFprinter() {
        boolean flag;
        int oldt = this._BluetoothReceiveTimeout;
        // Shortens the receive timeout from 5 to 2 so the probe fails fast. The saved value in
        // oldt is restored after the try/catch, on every path that returns.
        this._BluetoothReceiveTimeout = 2;
        try {
            int cant= this.bluetoothWriteAndRead(new char[]{ENQ}, false);
            // retry once when nothing was read
            if (cant < 0) {
                cant = this.bluetoothWriteAndRead(new char[]{ENQ}, false);
            }
            // A count of 0 to 4 is a short reply and gets no retry; only a negative first result
            // triggers the second ENQ. For example, -1 followed by 6 passes, while a first result
            // of 3 fails at once.
            if (cant >= 5) {
                this.ReiniciarVariables();
                // estado is set true here and nowhere in this method is it set false, so a later
                // failed probe leaves an earlier true in place.
                this.estado = true;
                flag = true;

            } else {
                this.ReiniciarVariables();
                flag = false;
            }
        } catch (IOException e) {
            this.ReiniciarVariables();
            flag = false;
        } catch (NullPointerException e2) {
            this.ReiniciarVariables();
            flag = false;
        } catch (Exception e3) {
            this.ReiniciarVariables();
            flag = false;
        }

        this._BluetoothReceiveTimeout = oldt;
        return flag;
    }

    /**
     * Reports whether the status bit tested below is set in the reply to an ENQ. Unlike
     * CheckFprinter, it uses the normal receive timeout and makes no second attempt, and any
     * failure to read at least 5 bytes returns false.
     */
    public boolean CheckDrawer() {
        boolean flag;
        try {
            if (this.bluetoothWriteAndRead(new char[]{ENQ}, false) < 5) {
                this.ReiniciarVariables();
                return false;
            }
        } catch (IOException e) {
            this.ReiniciarVariables();
            return false;
        } catch (Exception e2) {
            this.ReiniciarVariables();
            return false;
        }
        // Tests bit value 8 of the third reply byte. A byte of 0x0C gives 12 & 8 = 8, so the
        // result is true; a byte of 0x04 gives 0, so it is false.
        if ((this.bResp[2] & 8) == 8) {
            flag = true;
        } else {
            flag = false;
        }
        // bResp is read before ReiniciarVariables runs, and the result is saved in flag first, so
        // the reset cannot affect it.
        this.ReiniciarVariables();
        return flag;
    }

    /**
     * Asks SubirDataReport to upload the record named by the command and builds a BasicInfoClass
     * from the text it leaves in sDataSubida. A count of 0 or less is treated as no reply and
     * raised as a PrinterException that also carries getPrinterStatus().
     */
    public ReportData.BasicInfoClass getX01Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X01") > 0) {
                ReportData.BasicInfoClass newobject = new ReportData.BasicInfoClass(this.sDataSubida);
                // Estado is overwritten with a fixed success text, so any status left there by the
                // upload is not kept.
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            // This PrinterException is not a NullPointerException, so the catch below does not
            // intercept it and it reaches the caller as thrown here.
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {

            // getMessage on a NullPointerException may be null, in which case Estado and the
            // exception message become null.
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Same upload-then-parse sequence as getX01Report with another command, parsed into
     * InvoicesAccumulatedClass.
     */
    public ReportData.InvoicesAccumulatedClass getX02Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X02") > 0) {
                ReportData.InvoicesAccumulatedClass newobject = new ReportData.InvoicesAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Same sequence, parsed into CreditNotesAccumulatedClass.
     */
    public ReportData.CreditNotesAccumulatedClass getX03Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X03") > 0) {
                ReportData.CreditNotesAccumulatedClass newobject = new ReportData.CreditNotesAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Same sequence, parsed into OtherAccumulatedClass.
     */
    public ReportData.OtherAccumulatedClass getX04Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X04") > 0) {
                ReportData.OtherAccumulatedClass newobject = new ReportData.OtherAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * The Z-prefixed commands in this method and the next three reuse the same four parser classes
     * as the X01 to X04 methods, paired in the same order.
     */
    public ReportData.BasicInfoClass getZ01Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0Z01") > 0) {
                ReportData.BasicInfoClass newobject = new ReportData.BasicInfoClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public ReportData.InvoicesAccumulatedClass getZ02Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0Z02") > 0) {
                ReportData.InvoicesAccumulatedClass newobject = new ReportData.InvoicesAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public ReportData.CreditNotesAccumulatedClass getZ03Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0Z03") > 0) {
                ReportData.CreditNotesAccumulatedClass newobject = new ReportData.CreditNotesAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public ReportData.OtherAccumulatedClass getZ04Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0Z04") > 0) {
                ReportData.OtherAccumulatedClass newobject = new ReportData.OtherAccumulatedClass(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return newobject;
            }
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Like the X0n methods, but the parsed AcumuladosX is also stored in ReporteAcumX before it is
     * returned. The methods through getX7Report differ only in the command sent.
     */
    public AcumuladosX getX2Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X2") > 0) {
                this.ReporteAcumX = new AcumuladosX(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return this.ReporteAcumX;
            }
            // The cache is cleared before throwing so a caller reading ReporteAcumX later cannot
            // mistake old data for this request's result.
            this.ReporteAcumX = null;
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            this.ReporteAcumX = null;
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public AcumuladosX getX3Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X3") > 0) {
                this.ReporteAcumX = new AcumuladosX(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return this.ReporteAcumX;
            }
            this.ReporteAcumX = null;
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            this.ReporteAcumX = null;
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public AcumuladosX getX4Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X4") > 0) {
                this.ReporteAcumX = new AcumuladosX(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return this.ReporteAcumX;
            }
            this.ReporteAcumX = null;
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            this.ReporteAcumX = null;
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public AcumuladosX getX5Report() throws PrinterException {
        try {
            if (this.SubirDataReport("U0X5") > 0) {
                this.ReporteAcumX = new AcumuladosX(this.sDataSubida);
                this.Estado = " Status: 00  Error: 00";
                return this.ReporteAcumX;
            }
            this.ReporteAcumX = null;
            this.Estado = "Sin repuesta";
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        } catch (NullPointerException e) {
            this.Estado = e.getMessage();
            this.ReporteAcumX = null;
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

	/**
	 * Same as getX2Report with the X7 command; here the explicit else makes no difference to the
	 * flow.
	 */
	public AcumuladosX getX7Report() throws PrinterException {
        try {
            if( SubirDataReport("U0X7") > 0 )
            {
                this.ReporteAcumX = new AcumuladosX( this.sDataSubida );
                this.Estado = " Status: 00  Error: 00";
                return this.ReporteAcumX;
            }
            else
            {
                this.ReporteAcumX = null;
                this.Estado = "Sin repuesta";
                throw new PrinterException( this.Estado, this.getPrinterStatus() );
            }
        }
        catch(NullPointerException e)
        {
            this.Estado = e.getMessage();
            this.ReporteAcumX = null;
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Uploads the Z records whose numbers fall between the two arguments and wraps each one in a
     * ReportData. It throws nothing itself: a failed or empty upload and any exception all return
     * null, with the reason left in Estado.
     */
    public ReportData[] getZReport(int startNumber, int endNumber) throws PrinterException {
        ReportData[] thisobjarray = null;
        String start = String.valueOf(startNumber);
        // Left-pads with zeros to six digits; 42 becomes "000042". A number already six or more
        // digits long is used as is, so the field then grows past six characters.
        while(start.length() < 6) {
            start = "0" + start;
        }
        String end = String.valueOf(endNumber);
        while(end.length() < 6) {
            end = "0" + end;
        }
        try {
            // For the range 42 to 150 the command is "U3A000042000150".
            if (this.SubirDataReport("U3A" + start + end) > 0) {
                // The array has one slot per entry in dataLectorFisc, filled in order; count
                // always equals zs, so no slot is left null.
                thisobjarray = new ReportData[this.dataLectorFisc.size()];
                int count = 0;
                for (int zs = 0; zs < this.dataLectorFisc.size(); zs++) {
                    thisobjarray[count] = new ReportData(this.dataLectorFisc.get(zs));
                    count++;
                }
            } else {
                this.Estado = "Sin repuesta";
            }
        } catch (Exception e) {
            // This catches every Exception, including a PrinterException from the upload, and
            // returns null rather than rethrowing.
            this.Estado = e.getMessage();
        }
        return thisobjarray;
    }

    /**
     * Date-range form of the Z upload. Each date is reduced to a six-character DDMMYY string in
     * the default Calendar's time zone, and the result is handled exactly as in the numbered form.
     */
    public ReportData[] getZReport(Date startDate, Date endDate) throws PrinterException {
        ReportData[] thisobjarray = null;
        Calendar calendarInit = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarInit.setTime(startDate);
        // Calendar field constant 1 is YEAR, 2 is MONTH and 5 is DAY_OF_MONTH.
        int initYear = calendarInit.get(1);
        int initMonth = calendarInit.get(2);
        int initDay = calendarInit.get(5);
        calendarEnd.setTime(endDate);
        int endYear = calendarEnd.get(1);
        int endMonth = calendarEnd.get(2);
        int endDay = calendarEnd.get(5);
        String initDayString = String.valueOf(initDay);
        while(initDayString.length() < 2) {
            initDayString = "0" + initDayString;
        }
        // Calendar months count from 0, so 1 is added before padding; index 2 becomes "03", and
        // day 7 becomes "07".
        String initMonthString = String.valueOf(initMonth + 1);
        while(initMonthString.length() < 2) {
            initMonthString = "0" + initMonthString;
        }
        // Keeps characters 2 and 3 of the year, the last two digits of a four-digit year. This
        // runs before the try, so a shorter year throws StringIndexOutOfBoundsException straight
        // to the caller.
        String initYearString = String.valueOf(initYear).substring(2, 4);
        String endDayString = String.valueOf(endDay);
        while(endDayString.length() < 2) {
            endDayString = "0" + endDayString;
        }
        String endMonthString = String.valueOf(endMonth + 1);
        while(endMonthString.length() < 2) {
            endMonthString = "0" + endMonthString;
        }
        String endYearString = String.valueOf(endYear).substring(2, 4);
        // Start and end are joined back to back, giving a twelve-character range after the "U2A"
        // prefix.
        String init = initDayString + initMonthString + initYearString;
        String end = endDayString + endMonthString + endYearString;
        try {
            if (this.SubirDataReport("U2A" + init + end) > 0) {
                thisobjarray = new ReportData[this.dataLectorFisc.size()];
                int count = 0;
                for (int zs = 0; zs < this.dataLectorFisc.size(); zs++) {
                    thisobjarray[count] = new ReportData(this.dataLectorFisc.get(zs));
                    count++;
                }
            } else {
                this.Estado = "Sin repuesta";
            }
        } catch (Exception e) {
            this.Estado = e.getMessage();
        }
        return thisobjarray;
    }

    /**
     * Builds the same DDMMYY range as getZReport(Date, Date) but sends it with the I2A prefix
     * through SendCmd instead of uploading data.
     */
    public void printZReport(Date startDate, Date endDate) throws PrinterException {
        Calendar calendarInit = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarInit.setTime(startDate);
        int initYear = calendarInit.get(1);
        int initMonth = calendarInit.get(2);
        int initDay = calendarInit.get(5);
        calendarEnd.setTime(endDate);
        int endYear = calendarEnd.get(1);
        int endMonth = calendarEnd.get(2);
        int endDay = calendarEnd.get(5);
        String initDayString = String.valueOf(initDay);
        while(initDayString.length() < 2) {
            initDayString = "0" + initDayString;
        }
        String initMonthString = String.valueOf(initMonth + 1);
        while(initMonthString.length() < 2) {
            initMonthString = "0" + initMonthString;
        }
        String initYearString = String.valueOf(initYear).substring(2, 4);
        String endDayString = String.valueOf(endDay);
        while(endDayString.length() < 2) {
            endDayString = "0" + endDayString;
        }
        String endMonthString = String.valueOf(endMonth + 1);
        while(endMonthString.length() < 2) {
            endMonthString = "0" + endMonthString;
        }
        String endYearString = String.valueOf(endYear).substring(2, 4);
        String init = initDayString + initMonthString + initYearString;
        String end = endDayString + endMonthString + endYearString;
        // The boolean from SendCmd is discarded, so a false result does not raise anything from
        // this method.
        this.SendCmd("I2A" + init + end);
    }

    /**
     * Numbered form of the print request: both numbers are zero-padded to six digits as in
     * getZReport and sent after "I3A". The SendCmd result is likewise not checked.
     */
    public void printZReport(int startNumber, int endNumber) throws PrinterException {
        String start = String.valueOf(startNumber);
        while(start.length() < 6) {
            start = "0" + start;
        }
        String end = String.valueOf(endNumber);
        while(end.length() < 6) {
            end = "0" + end;
        }
        this.SendCmd("I3A" + start + end);
    }

    public void printXReport() throws PrinterException {
        // A false return from SendCmd becomes a PrinterException carrying the current Estado and
        // the printer status.
        if (!this.SendCmd("I0X")) {
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    public void printZReport() throws PrinterException {
        // Same check as printXReport, for the I0Z0 command.
        if (!this.SendCmd("I0Z0")) {
            throw new PrinterException( this.Estado, this.getPrinterStatus() );
        }
    }

    /**
     * Requests a status block with SubirDataStatus and parses sDataSubida into S1PrinterData.
     * Failure is reported as null, not an exception: a count of 0 or less returns null, and so
     * does a NullPointerException from the request or the parse.
     */
    public S1PrinterData getS1PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S1") > 0)
                return new S1PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS2PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S2") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    /**
     * The S2E, S21, S22, S23, S24 and S25 requests all parse with S2PrinterData, so they share one
     * parser and differ only in the command sent.
     */
    public S2PrinterData getS2EPrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S2E") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS21PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S21") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS22PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S22") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS23PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S23") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS24PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S24") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    public S2PrinterData getS25PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S25") > 0)
                return new S2PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    /**
     * Same null-on-failure pattern for the S3 block.
     */
    public S3PrinterData getS3PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S3") > 0)
                return new S3PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    /**
     * Same pattern for the S4 block.
     */
    public S4PrinterData getS4PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S4") > 0)
                return new S4PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    /**
     * Same pattern for the S5 block.
     */
    public S5PrinterData getS5PrinterData() throws PrinterException {
        try {
            if (this.SubirDataStatus("S5") > 0)
                return new S5PrinterData(this.sDataSubida);
            else
                return null;
        }
        catch(NullPointerException e)
        {
            return null;
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        	return 0;
    }

    /**
     * The body is empty, so nothing is written to dest and none of the connection state, such as
     * estado or ReporteAcumX, survives parcelling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
