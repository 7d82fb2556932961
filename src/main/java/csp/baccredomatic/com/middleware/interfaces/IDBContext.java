/*
 * Contract with three no-argument operations to create, upgrade and downgrade a database.
 */
package csp.baccredomatic.com.middleware.interfaces;

public interface IDBContext {
    void CreateDataBase();
    void UpGradeDataBase();
    void DownGradeDataBase();
}
