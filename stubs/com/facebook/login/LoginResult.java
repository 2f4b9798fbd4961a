// Stand-in for the Facebook SDK's LoginResult: what a sign-in hands its callback; the token it
// gave is AccessToken's current one.
package com.facebook.login;

public class LoginResult {
}
