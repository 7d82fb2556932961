/*
 * Parses newline-separated parameter text into five tax rates, each with a one-digit type, plus a
 * list of two-digit system flags. The constructor does all the parsing and fills fields through
 * private setters, so only the flags array can change afterwards. Each rate string goes through
 * doValueDecimal, which reads its last two digits as hundredths. Malformed input is silently
 * dropped: fields parsed before the failure keep their values, later rates stay 0, and the flags
 * stay null unless their row was reached.
 */
package com.melmerex.android.rd;

public class S3PrinterData {

    /**
     * Stays null until the constructor reaches the flags row; the getter returns this same array,
     * so callers can change it in place.
     */
    private int[] allSystemFlags;

    private int typeTax1;
    private double tax1;
    private int typeTax2;
    private double tax2;
    private int typeTax3;
    private double tax3;
    private double tax4;
    private int typeTax4;
    private double tax5;
    private int   typeTax5;

    public int getTypeTax1() {
        return typeTax1;
    }

    public double getTax1() {
        return tax1;
    }

    public int getTypeTax2() {
        return typeTax2;
    }

    public double getTax2() {
        return tax2;
    }

    public int getTypeTax3() {
        return typeTax3;
    }

    public double getTax3() {
        return tax3;
    }

    public int getTypeTax4() {
        return typeTax4;
    }

    public double getTax4() {
        return tax4;
    }

    public int getTypeTax5() {
        return typeTax5;
    }

    public double getTax5() {
        return tax5;
    }

    private void setTypeTax1(int typeTax1) {
        this.typeTax1 = typeTax1;
    }

    public int[] getAllSystemFlags() {
        return allSystemFlags;
    }

    public void setAllSystemFlags(int[] allSystemFlags) {
        this.allSystemFlags = allSystemFlags;
    }

    private void setTax1(double tax1) {
        this.tax1 = tax1;
    }

    private void setTypeTax2(int typeTax2) {
        this.typeTax2 = typeTax2;
    }

    private void setTax2(double tax2) {
        this.tax2 = tax2;
    }

    private void setTypeTax3(int typeTax3) {
        this.typeTax3 = typeTax3;
    }

    private void setTax3(double tax3) {
        this.tax3 = tax3;
    }

    private void setTax4(double tax4) {
        this.tax4 = tax4;
    }

    private void setTypeTax4(int typeTax4) {
        this.typeTax4 = typeTax4;
    }

    private void setTax5(double tax5) {
        this.tax5 = tax5;
    }

    private void setTypeTax5(int typeTax5) {
        this.typeTax5 = typeTax5;
    }

    public S3PrinterData(String parameterData){
        if (parameterData != null && parameterData.length() > 0){
            try {
                String[] parameterDataRows = parameterData.split(String.valueOf('\n'));
                // Only more than one row is required, yet rows up to index 5 are read directly, so
                // a shorter text ends in the caught ArrayIndexOutOfBoundsException.
                if (parameterDataRows.length > 1){

                    // Row 0 has two leading characters that are skipped, then the type digit, then
                    // the rate; rows 1 to 4 start directly with the type digit.
                    setTypeTax1(Integer.parseInt(parameterDataRows[0].substring(2,3)));
                    setTax1(doValueDecimal(parameterDataRows[0].substring(3)));
                    setTypeTax2(Integer.parseInt(parameterDataRows[1].substring(0,1)));
                    setTax2(doValueDecimal(parameterDataRows[1].substring(1)));
                    setTypeTax3(Integer.parseInt(parameterDataRows[2].substring(0,1)));
                    setTax3(doValueDecimal(parameterDataRows[2].substring(1)));
                    setTypeTax4(Integer.parseInt(parameterDataRows[3].substring(0,1)));
                    setTax4(doValueDecimal(parameterDataRows[3].substring(1)));
                    setTypeTax5(Integer.parseInt(parameterDataRows[4].substring(0,1)));
                    setTax5(doValueDecimal(parameterDataRows[4].substring(1)));

                    // The flags row holds one two-digit value per flag
                    int allSystemFlagsLen = parameterDataRows[5].length()/2;
                    allSystemFlags = new int[allSystemFlagsLen];

                    int indexStart = 0;
                    int indexEnd = 2;
                    // An odd-length row loses its last character through the integer division; for
                    // example "010203" gives {1, 2, 3}.
                    for (int i = 0; i < allSystemFlagsLen ; i++){
                        this.allSystemFlags[i] = Integer.parseInt(parameterDataRows[5].substring(indexStart,indexEnd));
                        indexStart += 2;
                        indexEnd += 2;
                    }
                    this.setAllSystemFlags(allSystemFlags);
                }
            }catch (ArrayIndexOutOfBoundsException | NumberFormatException | StringIndexOutOfBoundsException e){
            }
        }
    }

    // The last two digits are the hundredths of the value
    private double doValueDecimal(String parameterData){
        int length = parameterData.length();
        int endIndex = length - 2;
        // For "01234" the leading part "012" gives 12 and the last two digits add 0.34, giving
        // 12.34; a string of two characters or fewer throws, which the constructor catches.
        double entire = Double.parseDouble(parameterData.substring(0,endIndex));
        // The hundredths take the sign of the whole part, so "-1250" gives -12 - 0.50 = -12.5.
        return (entire < 0)
                ? entire - Double.parseDouble(parameterData.substring(endIndex)) / 100
                : entire + Double.parseDouble(parameterData.substring(endIndex)) / 100;
    }
}
