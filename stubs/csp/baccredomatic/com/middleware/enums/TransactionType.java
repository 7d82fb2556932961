// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): transaction types
package csp.baccredomatic.com.middleware.enums;

public enum TransactionType {
  SALE, VOID, REVERSE
}
