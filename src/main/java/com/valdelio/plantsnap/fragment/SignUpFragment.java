/*
 * Creates an account from four fields. The first and last names are joined into one display name.
 * Two asynchronous FirebaseAuth calls are chained: account creation, then the display-name update.
 * Only after the second call finishes are the email, name and uid stored and HomeActivity opened.
 * One progress dialog covers both calls. Both listeners are registered with the activity, so they
 * are tied to its lifecycle.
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
import com.valdelio.plantsnap.databinding.FragmentSignUpBinding;
import com.valdelio.plantsnap.utils.PreferenceManager;
import com.valdelio.plantsnap.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

/**
 * Sign-up page hosted by LoginActivity. It creates the FirebaseAuth account, names it "first last",
 * stores the same preferences as sign-in and opens HomeActivity.
 */
public class SignUpFragment extends Fragment implements View.OnClickListener {

    /**
     * Shown by doSignUp and dismissed either when account creation fails or at the end of the
     * profile update.
     */
    ProgressDialog mProgressDialog;
    /**
     * Set before the button gets its listener, so onClick always finds it.
     */
    FirebaseAuth auth;
    private FragmentSignUpBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sign_up, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        auth = FirebaseAuth.getInstance();
        binding.btnSignUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String firstName = binding.etFirstName.getText().toString().trim();
        String lastName = binding.etLastName.getText().toString().trim();
        String email = binding.etEmail.getText().toString().trim();
        // The password is trimmed too, so spaces at its ends are never part of it.
        String password = binding.etPassword.getText().toString().trim();

        // Any single empty field stops sign-up here. Other rules, such as password strength, are
        // left to FirebaseAuth, whose error message is shown below.
        if (firstName.isEmpty() || lastName.isEmpty() || email.isEmpty() || password.isEmpty()) {
            Utility.buildAlertDialog(getActivity(), getString(R.string.sign_up), getString(R.string.fields_empty));
            return;
        }
        // "Ivy" and "Green" become the display name "Ivy Green".
        doSignUp(firstName + " " + lastName, email, password);
    }

    private void doSignUp(final String name, String email, String password) {
        // Not cancelable, and it stays up through both calls.
        mProgressDialog = Utility.getProgressDialog(getActivity(), getString(R.string.please_wait), false);

        auth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(getActivity(), new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        // A failed creation, for example an email already in use, shows
                        // FirebaseAuth's own message and goes no further.
                        if (!task.isSuccessful()) {
                            mProgressDialog.dismiss();
                            Utility.buildAlertDialog(getActivity(), getString(R.string.sign_up), task.getException().getMessage());
                            return;
                        }
                        UserProfileChangeRequest profileUpdates = new UserProfileChangeRequest.Builder()
                                .setDisplayName(name)
                                .build();
                        // A successful creation signs the new account in, so getCurrentUser()
                        // returns it here.
                        auth.getCurrentUser().updateProfile(profileUpdates).addOnCompleteListener(getActivity(), new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                mProgressDialog.dismiss();
                                // The user is read again after the profile update, so
                                // getDisplayName reflects the name just sent.
                                FirebaseUser user = auth.getCurrentUser();
                                PreferenceManager.putString(getActivity(), PreferenceManager.Email, user.getEmail());
                                PreferenceManager.putString(getActivity(), PreferenceManager.UserName, user.getDisplayName());
                                PreferenceManager.putString(getActivity(), PreferenceManager.UserId, user.getUid());

                                // Finishing the host activity keeps the back button from returning
                                // to the sign-up page.
                                startActivity(new Intent(getActivity(), HomeActivity.class));
                                getActivity().finish();
                            }
                        });
                    }
                });
    }
}
