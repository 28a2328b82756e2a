/*
 * A plain holder of four string fields, with no behaviour of its own.
 */
package com.mitavan.polipragmon;

public class UserDetailsofRequest {

    String Token;
    String RequestTypeID;
    String Anonymous;
    String RequestID;

}
