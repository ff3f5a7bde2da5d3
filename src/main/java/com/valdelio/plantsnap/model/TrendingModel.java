/*
 * Holds one trending entry as three strings: cnt, name and def_url.
 */
package com.valdelio.plantsnap.model;

public class TrendingModel {

    public String cnt;
    public String name;
    public String def_url;
}
