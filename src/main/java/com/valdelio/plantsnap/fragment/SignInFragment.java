/*
 * Shows the sign-in form and handles its three buttons: sign in, password reset and switching to
 * sign-up. onActivityCreated fetches the FirebaseAuth instance and then attaches the click
 * listeners, so every click path finds auth already set. Each request stores a fresh progress
 * dialog in mProgressDialog, and the completion callback dismisses it before reporting the result.
 * A successful sign-in copies the user's email, display name, uid and, if present, photo URL into
 * PreferenceManager, then opens HomeActivity and finishes the hosting activity.
 */
package com.valdelio.plantsnap.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.activity.HomeActivity;
import com.valdelio.plantsnap.activity.LoginActivity;
import com.valdelio.plantsnap.databinding.FragmentSignInBinding;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class SignInFragment extends Fragment implements View.OnClickListener{

    /**
     * Shared by doSignIn and forgotPassword; each call replaces it with a new dialog before
     * showing it, and the matching callback dismisses that one.
     */
    ProgressDialog mProgressDialog;
    FirebaseAuth auth;
    private FragmentSignInBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_in, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fetched before the listeners below are attached, so no click can reach doSignIn or
        // forgotPassword while auth is still null.
        auth = FirebaseAuth.getInstance();
        binding.btnSignIn.setOnClickListener(this);
        binding.btnForgotPwd.setOnClickListener(this);
        binding.btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSignIn:
                // Both fields are trimmed, so input made only of spaces counts as empty and shows
                // the alert instead of calling Firebase.
                String userName = binding.etUserName.getText().toString().trim();
                String password = binding.etPassword.getText().toString().trim();

                if (userName.isEmpty() || password.isEmpty()) {
                    Utility.buildAlertDialog(getActivity(), getString(R.string.sign_in), getString(R.string.fields_empty));
                    return;
                }
                doSignIn(userName, password);
                break;
            case R.id.btnForgotPwd:
                // The reset reads the user-name field as the email address; no other field is
                // used.
                String email = binding.etUserName.getText().toString().trim();
                if (email.isEmpty()) {
                    Utility.buildAlertDialog(getActivity(), getString(R.string.forgot_password), getString(R.string.enter_email));
                    return;
                } else {
                    forgotPassword(email);
                }
                break;
            case R.id.btnSignUp:
                ((LoginActivity) getActivity()).setPage(1);
                break;
        }
    }

    /**
     * Starts the asynchronous email/password sign-in. The listener is registered with the
     * activity, so Firebase removes it when that activity stops.
     */
    private void doSignIn(final String userName, final String password) {
        mProgressDialog = Utility.getProgressDialog(getActivity(), getString(R.string.please_wait), false);
        mProgressDialog.show();

        auth.signInWithEmailAndPassword(userName, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // Any exception thrown while handling the result is printed and otherwise
                        // ignored.
                        try{

                            mProgressDialog.dismiss();

                            // The message is chosen from the password that was typed, not from the
                            // task's exception. A password of 5 characters marks the password
                            // field, and one of 6 or more shows the generic auth-failed alert.
                            if (!task.isSuccessful()) {
                                // there was an error
                                if (password.length() < 6) {
                                    binding.etPassword.setError(getString(R.string.minimum_password));
                                } else {
                                    Utility.buildAlertDialog(getActivity(), getString(R.string.sign_in), getString(R.string.auth_failed));
                                }
                            } else {
                                // After a successful task, getCurrentUser returns the signed-in
                                // user whose fields are written to preferences below.
                                FirebaseUser user = auth.getCurrentUser();

                                PreferenceManager.putString(getActivity(), PreferenceManager.Email, user.getEmail());
                                PreferenceManager.putString(getActivity(), PreferenceManager.UserName, user.getDisplayName());
                                PreferenceManager.putString(getActivity(), PreferenceManager.UserId, user.getUid());
                                // The photo URL is optional, so this key is written only when one
                                // exists; otherwise whatever value was stored before is left
                                // untouched.
                                if (user.getPhotoUrl() != null) {
                                    PreferenceManager.putString(getActivity(), PreferenceManager.ProfilePicUrl, user.getPhotoUrl().toString());
                                }

                                Intent intent = new Intent(getActivity(), HomeActivity.class);
                                startActivity(intent);
                                // Finishing the host removes the login screen from the back stack,
                                // so Back from HomeActivity does not return to it.
                                getActivity().finish();
                            }
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Asks Firebase to send a password-reset email to the given address. Unlike doSignIn, this
     * listener is not bound to the activity.
     */
    private void forgotPassword(String userName) {
        mProgressDialog = Utility.getProgressDialog(getActivity(), getString(R.string.please_wait), false);
        mProgressDialog.show();

        auth.sendPasswordResetEmail(userName).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                try{
                    mProgressDialog.dismiss();
                    // Both outcomes reuse the sign-in title, and every failure, whatever its
                    // cause, is reported as an invalid user.
                    if(task.isSuccessful()){
                        Utility.buildAlertDialog(getActivity(), getString(R.string.sign_in), getString(R.string.email_sent));
                    } else{
                        Utility.buildAlertDialog(getActivity(), getString(R.string.sign_in), getString(R.string.invalid_user));
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
