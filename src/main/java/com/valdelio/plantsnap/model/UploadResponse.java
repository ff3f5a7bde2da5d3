/*
 * Parsed upload response: a status string plus an id and filename for each uploaded item.
 */
package com.valdelio.plantsnap.model;

import java.util.List;

public class UploadResponse {

    public String status;
    public List<Upload> uploaded;

    public class Upload {
        public String id;
        public String filename;
    }
}
