// A stand-in for the VK SDK's VKScope (VK sign-in is not rebuilt), not the library.
package com.vk.api.sdk.auth;

public enum VKScope {
    OFFLINE, EMAIL
}
