/*
 * Declares no methods; SplashModule creates it through RetrofitClient for presenters.
 */
package com.veldafen.splashlib.api;

public interface SplashApiService {
}
