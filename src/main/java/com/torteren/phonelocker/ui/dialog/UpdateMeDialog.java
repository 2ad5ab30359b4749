package com.torteren.phonelocker.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.torteren.phonelocker.databinding.DialogUpdateBinding;

/**
 * Asks the user to install a newer version; its button opens the APK address outside the app.
 * It cannot be cancelled.
 */
public class UpdateMeDialog extends Dialog {

    public UpdateMeDialog(Activity activity) {
        super(activity);
    }

    public void showDialog(Activity activity, String packageName, String apkUrl) {
        DialogUpdateBinding binding = DialogUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        binding.textMessage.setText("A newer version of this app is available. Please install it to go on.");
        binding.buttonUpdate.setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl))));
        show();
    }
}
