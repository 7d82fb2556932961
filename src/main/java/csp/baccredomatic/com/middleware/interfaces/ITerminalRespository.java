/*
 * Contract for storing Terminal records: add one, update it fully or only its configuration, and
 * fetch one by a string key.
 */
package csp.baccredomatic.com.middleware.interfaces;

import csp.baccredomatic.com.middleware.models.Terminal;

public interface ITerminalRespository {
    public boolean add(Terminal item);
    public boolean update(Terminal item);
    public boolean updateConfig(Terminal item);
    public Terminal get(String head);
}
