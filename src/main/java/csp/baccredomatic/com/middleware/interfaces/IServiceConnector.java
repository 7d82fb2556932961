/*
 * Contract that sends a JSON string to a named service and returns the reply as a string, possibly
 * throwing IOException.
 */
package csp.baccredomatic.com.middleware.interfaces;

import java.io.IOException;

public interface IServiceConnector {

    String execute(String serviceName, String jsonInput) throws IOException;

}
