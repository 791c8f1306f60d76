/*
 * Contract with one operation: fetching news from a REST service.
 */
package co.com.melrenor.dao.interfaces;

public interface INewDAO {

    void getNewsFromRestFull();

}
