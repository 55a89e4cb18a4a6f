// A stand-in for the VK SDK's VK entry point (VK sign-in is not rebuilt), not the library. login() asks, through an
// activity result, for ACTION_LOGIN; whoever answers it (the VK app, or a test doing its part) hands back the token
// in the extra "access_token".
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthenticationResult;
import com.vk.api.sdk.auth.VKScope;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VK {
    public static final String ACTION_LOGIN = "com.vk.api.sdk.action.LOGIN";
    private static VKAccessToken token;

    private VK() {
    }

    public static ActivityResultLauncher<Collection<VKScope>> login(ComponentActivity activity,
            Function1<? super VKAuthenticationResult, Unit> callback) {
        return activity.registerForActivityResult(new ActivityResultContract<Collection<VKScope>, VKAuthenticationResult>() {
            @Override
            public Intent createIntent(Context context, Collection<VKScope> scopes) {
                ArrayList<String> names = new ArrayList<>();
                for (VKScope scope : scopes) names.add(scope.name());
                return new Intent(ACTION_LOGIN).putStringArrayListExtra("scopes", names);
            }

            @Override
            public VKAuthenticationResult parseResult(int resultCode, Intent data) {
                String accessToken = data == null ? null : data.getStringExtra("access_token");
                if (resultCode != Activity.RESULT_OK || accessToken == null) return new VKAuthenticationResult.Failed();
                token = new VKAccessToken(accessToken);
                return new VKAuthenticationResult.Success(token);
            }
        }, callback::invoke);
    }

    public static boolean isLoggedIn() {
        return token != null;
    }

    public static void logout() {
        token = null;
    }
}
