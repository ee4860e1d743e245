/*
 * Contract for supplying an untyped list and for a separate initialization call.
 */
package app.data.repo;

import java.util.List;

public interface ListRepository {

    List getList();

    void initialize();
}
