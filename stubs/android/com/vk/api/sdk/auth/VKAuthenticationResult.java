// A stand-in for the VK SDK's VKAuthenticationResult (VK sign-in is not rebuilt), not the library.
package com.vk.api.sdk.auth;

public abstract class VKAuthenticationResult {
    VKAuthenticationResult() {
    }

    public static final class Success extends VKAuthenticationResult {
        private final VKAccessToken token;

        public Success(VKAccessToken token) {
            this.token = token;
        }

        public VKAccessToken getToken() {
            return token;
        }
    }

    public static final class Failed extends VKAuthenticationResult {
    }
}
