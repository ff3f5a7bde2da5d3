/*
 * Stand-in for Firebase Storage, part of the sign-in service that can't be had here. A bucket is a
 * local folder (firebase-storage/<bucket> in the temp folder); only the members the app calls.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private final File bucket;

    private FirebaseStorage(File bucket) {
        this.bucket = bucket;
    }

    /**
     * url is the bucket's address, gs://<bucket>.
     */
    public static FirebaseStorage getInstance(String url) {
        return new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "firebase-storage/" + url.replaceFirst("^gs://", "")));
    }

    public StorageReference getReference() {
        return new StorageReference(bucket);
    }
}
