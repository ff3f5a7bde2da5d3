/*
 * Holds one suggestion: a name, a percentage string, an image string and a checked flag.
 */
package com.valdelio.plantsnap.model;

public class SuggestionModel {

    public String name;
    public String percentage;
    public String image;
    public boolean isChecked;
}
