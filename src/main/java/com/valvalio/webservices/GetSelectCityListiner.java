/*
 * Callback with one method that receives a string of ids.
 */
package com.valvalio.webservices;

public interface GetSelectCityListiner {
    void GetClass_List(String getids);
}
