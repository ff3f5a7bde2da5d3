/*
 * Creates the FirebaseAuth instance on the first getmAuth call and keeps it in a field for later
 * calls.
 */
package com.valdelio.plantsnap.utils;

import com.google.firebase.auth.FirebaseAuth;

public class FirebaseHelper {

    private FirebaseAuth mAuth;

    private FirebaseAuth getmAuth() {
        if (mAuth == null) {
            mAuth = FirebaseAuth.getInstance();
        }
        return mAuth;
    }
}
