/*
 * Converts a numeric string whose last two characters are hundredths into a double, returning 0
 * for null. DOUBLE is the one shared implementation, and formatValue handles null before handing
 * parsing to doValueDecimal.
 */
package com.melmerex.android.controls;

public abstract class Format {
    
    /*
        Public Properties
    */

    public final static Format DOUBLE = new FormatDouble();
    
    
    /*
        Public Methods
    */
    
    public double formatValue(String piValor)
    {
        if (piValor == null) {
            return ((double)0);
        }

        return doValueDecimal(piValor);
    }
    
    /* 
        In Subclasses
    */
    
    protected abstract double doValueDecimal(String piValor);
    
    private static class FormatDouble extends Format 
    {
	protected double doValueDecimal(String piValor) 
	{
            double ldNewValue = 0;
            int li_longitud = piValor.length() - 2;
            // Example: "-12345" splits into "-123" and "45", giving -123 - 0.45 = -123.45.
            // Double.compare ranks -0.0 below 0.0, so "-005" gives -0.05.
            ldNewValue = li_longitud == 0 ? 0 : Double.parseDouble(piValor.substring(0, li_longitud));
            if (Double.compare(ldNewValue, 0.0) < 0)
                ldNewValue = ldNewValue - Double.parseDouble(piValor.substring(li_longitud)) / 100.0;
            else
                ldNewValue = ldNewValue + Double.parseDouble(piValor.substring(li_longitud)) / 100.0;
            return ldNewValue;      
        }
    }    
}
