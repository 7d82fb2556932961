/*
 * Checked exception carrying a message plus a PrinterStatus, which is fixed at construction
 * because its only setter is private.
 */
package com.melmerex.android.controls;

public class PrinterException extends Exception {
	private static final long serialVersionUID = 1L;

	private PrinterStatus StatusError;

	public PrinterException(String msg, PrinterStatus statusError) {
		super(msg);
		this.setStatusError(statusError);
	}

	public PrinterStatus getStatusError() {
		return StatusError;
	}

	private void setStatusError(PrinterStatus statusError) {
		this.StatusError = statusError;
	}
}
