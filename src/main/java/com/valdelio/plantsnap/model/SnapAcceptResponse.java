/*
 * Holds a single result code string read from a response.
 */
package com.valdelio.plantsnap.model;

public class SnapAcceptResponse {

    public String result_code;
}
