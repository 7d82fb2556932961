/*
 * Parses newline-separated text of twelve amounts into ten payment-method totals, a credit-note
 * payment total and a donations total. The constructor does all the work, converting each row with
 * Util.doValueDecimal and storing it through private setters, so the getters return values fixed
 * at construction. Parsing stops at the first failing row: amounts set before it keep their values
 * and every later one stays 0.0.
 */
package com.melmerex.android.rd;

import com.melmerex.android.controls.Util;

public class S4PrinterData {
    private double meanOfPayment1;
    private double meanOfPayment2;
    private double meanOfPayment3;
    private double meanOfPayment4;
    private double meanOfPayment5;
    private double meanOfPayment6;
    private double meanOfPayment7;
    private double meanOfPayment8;
    private double meanOfPayment9;
    private double meanOfPayment10;
    private double paysWhitCreditNote;
    private double donations;

    public double getMeanOfPayment1() {
        return meanOfPayment1;
    }

    private void setMeanOfPayment1(double meanOfPayment1) {
        this.meanOfPayment1 = meanOfPayment1;
    }

    public double getMeanOfPayment2() {
        return meanOfPayment2;
    }

    private void setMeanOfPayment2(double meanOfPayment2) {
        this.meanOfPayment2 = meanOfPayment2;
    }

    public double getMeanOfPayment3() {
        return meanOfPayment3;
    }

    private void setMeanOfPayment3(double meanOfPayment3) {
        this.meanOfPayment3 = meanOfPayment3;
    }

    public double getMeanOfPayment4() {
        return meanOfPayment4;
    }

    private void setMeanOfPayment4(double meanOfPayment4) {
        this.meanOfPayment4 = meanOfPayment4;
    }

    public double getMeanOfPayment5() {
        return meanOfPayment5;
    }

    private void setMeanOfPayment5(double meanOfPayment5) {
        this.meanOfPayment5 = meanOfPayment5;
    }

    public double getMeanOfPayment6() {
        return meanOfPayment6;
    }

    private void setMeanOfPayment6(double meanOfPayment6) {
        this.meanOfPayment6 = meanOfPayment6;
    }

    public double getMeanOfPayment7() {
        return meanOfPayment7;
    }

    private void setMeanOfPayment7(double meanOfPayment7) {
        this.meanOfPayment7 = meanOfPayment7;
    }

    public double getMeanOfPayment8() {
        return meanOfPayment8;
    }

    private void setMeanOfPayment8(double meanOfPayment8) {
        this.meanOfPayment8 = meanOfPayment8;
    }

    public double getMeanOfPayment9() {
        return meanOfPayment9;
    }

    private void setMeanOfPayment9(double meanOfPayment9) {
        this.meanOfPayment9 = meanOfPayment9;
    }

    public double getMeanOfPayment10() {
        return meanOfPayment10;
    }

    private void setMeanOfPayment10(double meanOfPayment10) {
        this.meanOfPayment10 = meanOfPayment10;
    }

    public double getPaysWhitCreditNote() {
        return paysWhitCreditNote;
    }

    private void setPaysWhitCreditNote(double paysWhitCreditNote) {
        this.paysWhitCreditNote = paysWhitCreditNote;
    }

    public double getDonations() {
        return donations;
    }

    private void setDonations(double donations) {
        this.donations = donations;
    }

    public S4PrinterData(String parameterData){

        // Null or empty input leaves every amount at 0.0.
        if (parameterData != null && parameterData.length() > 0){
            try {
                String[] Rows = parameterData.split(String.valueOf('\n'));
                // Only more than one row is required, yet rows up to index 11 are read, so a text
                // of fewer than twelve rows fills the amounts it has and then stops in the caught
                // ArrayIndexOutOfBoundsException.
                if (Rows.length > 1) {
                    // The first row starts with two characters that are not part of the amount and
                    // are skipped; every later row is used whole.
                    setMeanOfPayment1(Util.doValueDecimal(Rows[0].substring(2)));
                    setMeanOfPayment2(Util.doValueDecimal(Rows[1]));
                    setMeanOfPayment3(Util.doValueDecimal(Rows[2]));
                    setMeanOfPayment4(Util.doValueDecimal(Rows[3]));
                    setMeanOfPayment5(Util.doValueDecimal(Rows[4]));
                    setMeanOfPayment6(Util.doValueDecimal(Rows[5]));
                    setMeanOfPayment7(Util.doValueDecimal(Rows[6]));
                    setMeanOfPayment8(Util.doValueDecimal(Rows[7]));
                    setMeanOfPayment9(Util.doValueDecimal(Rows[8]));
                    setMeanOfPayment10(Util.doValueDecimal(Rows[9]));
                    // Each amount is tied to its row position, so inserting or removing a row in
                    // the text shifts every later amount into the wrong field.
                    setPaysWhitCreditNote(Util.doValueDecimal(Rows[10]));
                    setDonations(Util.doValueDecimal(Rows[11]));
                }
            }catch (ArrayIndexOutOfBoundsException | NumberFormatException | StringIndexOutOfBoundsException e){
            }
        }


    }

}
