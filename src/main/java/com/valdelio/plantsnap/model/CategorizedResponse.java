/*
 * Parsed response holding a list of results, each an image string with categories that carry a
 * name and a confidence string.
 */
package com.valdelio.plantsnap.model;

import java.util.List;

public class CategorizedResponse {

    public List<Results> results;

    public class Categories {
        public String confidence;
        public String name;
    }

    public class Results {
        public String image;
        public List<Categories> categories;
    }
}
