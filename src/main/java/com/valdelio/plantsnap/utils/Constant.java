/*
 * Shared constants: activity request codes, file and bucket names, a Cognito pool id, and string
 * keys used to pass values around the app. The request codes 1001, 1002 and 1005 are distinct so
 * callers can tell results apart.
 */
package com.valdelio.plantsnap.utils;

public interface Constant {

    int CAMERA_REQUEST = 1001;
    int GALLERY_REQUEST = 1002;
    int REQUEST_READ_STORAGE = 1005;

    String IMAGE_FILE_NAME = "picture.jpg";
    String FILE_Name = "file_name";
    /**
     * The bucket FileUploadService uploads into.
     */
    String BUCKET_NAME = "user-snaps";

    String COGNITO_POOL_ID = "us-east-1:00000000-0000-0000-0000-000000000000";

    String IMAGE_ID = "image_id";
    String PLANT_NAME = "plant_name";
    String FILE_PATH= "file_path";

    String Privacy = "pivacy";
    String PLANT_OBJECT = "plant_object";
    String FEED_OBJECT = "feed_object";
}
