/*
 * Stand-in for a Firebase Authentication account (see FirebaseAuth): kept in memory, only the
 * members the app calls.
 */
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private String password;
    private String displayName;
    private Uri photoUrl;

    FirebaseUser(String uid, String email, String password) {
        this.uid = uid;
        this.email = email;
        this.password = password;
    }

    boolean hasPassword(String password) {
        return this.password.equals(password);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        // A field the request does not set clears the name or photo here, while Firebase leaves
        // that field unchanged.
        displayName = request.displayName;
        photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }

    public Task<Void> updatePassword(String password) {
        if (password.length() < 6) {
            return Tasks.forException(new Exception("The password must be 6 characters long or more."));
        }
        this.password = password;
        return Tasks.forResult(null);
    }
}
