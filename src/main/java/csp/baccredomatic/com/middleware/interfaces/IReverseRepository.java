/*
 * Contract for a store of Reverse records: add or delete one, delete all, list them, and a check
 * that returns its outcome as a Response.
 */
package csp.baccredomatic.com.middleware.interfaces;

import csp.baccredomatic.com.middleware.models.Response;
import csp.baccredomatic.com.middleware.models.Reverse;

import java.util.List;

public interface IReverseRepository {
    public boolean add(Reverse item);
    public boolean delete(Reverse item);
    public boolean deleteAll();
    public List<Reverse> read();
    public Response checkReverses();
}
