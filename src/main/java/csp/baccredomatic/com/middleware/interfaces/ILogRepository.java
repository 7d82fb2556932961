/*
 * Contract for storing one LogAcople record, reporting the outcome as a boolean.
 */
package csp.baccredomatic.com.middleware.interfaces;

import csp.baccredomatic.com.middleware.models.LogAcople;

public interface ILogRepository {
    public boolean add(LogAcople item);
}
