/*
 * Lets the signed-in user set a new password. Submit trims the input and first checks that it is
 * not empty, then that it has at least 6 characters, and shows the error on the field. If the
 * input is valid, it shows a progress dialog and asks FirebaseAuth to update the current user's
 * password. When the request completes, the progress dialog closes and an alert reports the
 * outcome. This dialog closes only on success, so the user can try again after a failure.
 */
package com.valdelio.plantsnap.fragment;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdelio.plantsnap.R;
import com.valdelio.plantsnap.databinding.FragmentResetPasswordDialogBinding;
import com.valdelio.plantsnap.utils.Utility;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Asks for a new password (at least 6 characters) and sets it on the signed-in user.
 */
public class ResetPasswordDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Created when the update starts and dismissed in its completion callback.
     */
    ProgressDialog mProgressDialog;
    private FragmentResetPasswordDialogBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_reset_password_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The input is trimmed, so "  abc  " counts as 3 characters and spaces at the ends never
        // become part of the password.
        String password = binding.etPassword.getText().toString().trim();
        if (password.isEmpty()) {
            binding.etPassword.setError(getString(R.string.fields_empty));
        } else if (password.length() < 6) {
            binding.etPassword.setError(getString(R.string.minimum_password));
        } else {
            // Not cancelable, so the user cannot send a second update while one is running.
            mProgressDialog = Utility.getProgressDialog(getActivity(), getString(R.string.please_wait), false);
            // Needs a signed-in user. The update runs asynchronously and answers in onComplete.
            FirebaseAuth.getInstance().getCurrentUser().updatePassword(password).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    // The callback can arrive after the fragment has left its activity, when
                    // getString and getActivity no longer work; the catch keeps that from
                    // crashing.
                    try {
                        mProgressDialog.dismiss();
                        Utility.buildAlertDialog(getActivity(), getString(R.string.reset_password),
                                getString(task.isSuccessful() ? R.string.update_success : R.string.update_fail));
                        // On failure the dialog stays open with the typed password, so the user
                        // can submit again.
                        if (task.isSuccessful()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
