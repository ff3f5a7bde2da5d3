package com.valdelio.plantsnap;

/**
 * Ids of the variables that the row layouts declare.
 */
public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int listener = 2;
    public static final int position = 3;
}
