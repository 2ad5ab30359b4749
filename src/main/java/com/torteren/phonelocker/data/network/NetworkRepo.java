package com.torteren.phonelocker.data.network;

import androidx.annotation.NonNull;

import com.torteren.phonelocker.BuildConfig;
import com.torteren.phonelocker.data.model.CheckVersionResponse;
import com.torteren.phonelocker.data.model.OnResponseCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NetworkRepo {
    private static final String TAG = NetworkRepo.class.getSimpleName();

    public void getVersion(OnResponseCallback feedbackCallback) {
        // Posts ORG_ID, TYPE_ID and VERSION_CODE, currently 12, 1 and 10, as form fields.
        RestImplementation.getPostService().getVersion(BuildConfig.ORG_ID, BuildConfig.TYPE_ID, BuildConfig.VERSION_CODE).enqueue(new Callback<CheckVersionResponse>() {
            @Override
            public void onResponse(@NonNull Call<CheckVersionResponse> call, @NonNull Response<CheckVersionResponse> response) {
                try {
                    if (response.isSuccessful()) {
                        feedbackCallback.onSuccess(response.body());
                    }
                    else {
                        // Non-2xx responses pass the HTTP reason phrase, which can be empty.
                        feedbackCallback.onFailure(response.message());
                    }
                }
                catch (Exception e) {
                    // An exception thrown inside onSuccess also lands here, so onFailure can
                    // follow onSuccess for the same response.
                    e.printStackTrace();
                    feedbackCallback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<CheckVersionResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                feedbackCallback.onFailure(t.getMessage());
            }
        });
    }
}
