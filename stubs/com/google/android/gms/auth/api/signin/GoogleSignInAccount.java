package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Sign-In's account (com.google.android.gms:play-services-auth). Signing in
 * needs Google's servers; the game only declares a field of this type and leaves it null.
 */
public class GoogleSignInAccount {
}
