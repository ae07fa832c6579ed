// Stands in for the sign-in service's recoverable auth error.
package com.google.android.gms.auth

class UserRecoverableAuthException : Exception()
