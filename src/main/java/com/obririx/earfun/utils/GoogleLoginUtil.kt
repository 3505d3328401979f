/*
 * Signs a user in with Google and trades the account's email and ID token for an app token from
 * the backend. login stores the caller's callback and starts the sign-in activity under
 * requestCode. The result task for that request must then be passed to handleSignInResult, which
 * takes the callback and reports success only when the backend replies with code 0. login and
 * signOut each build a fresh client from the single set of options in gso, while hasLogin only
 * checks for a cached account.
 */
package com.obririx.earfun.utils

import com.dalnebex.rximagepicker_extension.utils.SpUtil

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.util.Log

import com.obririx.earfun.R
import com.obririx.earfun.http.model.base.BaseEmpty
import com.obririx.earfun.http.model.webvo.TokenVo
import com.obririx.earfun.http.net.EarFunBaseObserver
import com.obririx.earfun.http.net.EarFunRetrofitUtil
import com.obririx.earfun.http.net.RetrofitFactory
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

object GoogleLoginUtil {
    /**
     * Built once when the object is first used; it requests the email, id, profile and an ID
     * token, and that token is later sent to the backend.
     */
    private var gso: GoogleSignInOptions? = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestId()
        .requestIdToken("YOUR_GOOGLE_WEB_CLIENT_ID.apps.googleusercontent.com")
        .requestProfile()
        .build()
    private var mGoogleSignClient: GoogleSignInClient? = null
    /**
     * Activity results carrying this request code are the ones whose task belongs in
     * handleSignInResult.
     */
    const val requestCode = 10

    /**
     * Holds only the latest login's callback; a second login before the result arrives replaces
     * the first.
     */
    private var callback:((isSuccess: Boolean, msg:String)->Unit)? = null

    /**
     * 登录
     */
    fun login(context: Activity, callback: (isSuccess: Boolean, msg:String) -> Unit) {
        GoogleLoginUtil.callback = callback
        mGoogleSignClient = GoogleSignIn.getClient(context, gso!!)
        context.startActivityForResult(mGoogleSignClient?.signInIntent, requestCode)
    }

    fun signOut(context: Activity) {
        mGoogleSignClient = GoogleSignIn.getClient(context, gso!!)
        mGoogleSignClient?.signOut()
            ?.addOnCompleteListener {
            }?.addOnFailureListener {
            }
    }
    fun hasLogin(context: Context): Boolean {
        // Returns true whenever a last signed-in account is cached, without checking whether an
        // app token was saved.
        val account = GoogleSignIn.getLastSignedInAccount(context) ?: return false
        val personName: String? = account.displayName
        val personGivenName: String? = account.givenName
        val personFamilyName: String? = account.familyName
        val personEmail: String? = account.email
        val personId: String? = account.id
        val personPhoto: Uri? = account.photoUrl
        return true
    }

    fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        // Taking and clearing the callback first means one sign-in result notifies the caller at
        // most once, and a result with no prior login notifies nobody.
        val pendingCallback = callback
        callback = null
        try {
            // Throws ApiException when sign-in did not succeed; that is the only exception type
            // the catch below handles.
            val account = completedTask.getResult(ApiException::class.java)
            val personName: String? = account?.displayName
            val email: String? = account?.email
            val personId: String? = account?.id

            val personPhoto: Uri? = account?.photoUrl
            val personFamilyName: String? = account?.familyName
            val personGivenName: String? = account?.givenName
            val idToken = account?.idToken
            Log.e("google-displayName",personName.toString())
            Log.e("google-email",email.toString())
            Log.e("google-photoUrl",personPhoto?.encodedPath.toString())
            Log.e("google-photoUrl",personPhoto?.toString().toString())
            Log.e("google-familyName",personFamilyName.toString())
            Log.e("google-givenName",personGivenName.toString())
            Log.e("google-id",personId.toString())
            // A missing photo, given name or family name is sent as an empty string, while email
            // and idToken are passed as they are, even when null.
            RetrofitFactory.getUserApi().googleLogin(SpUtil.language, email, idToken, personName, personPhoto?.toString()?:"", personGivenName?:"", personFamilyName?:"")
                .compose(EarFunRetrofitUtil.schedulersTransformer())
                .subscribe(object: EarFunBaseObserver<TokenVo>() {
                    override fun onSuccees(t: BaseEmpty<TokenVo>?) {
                        // Only code 0 counts as success; the token and email are saved before the
                        // callback, so the caller can read them right away.
                        if (t?.code == 0){
                            SpUtil.putString("token",t.data.token)
                            SpUtil.putString("email",email)
                            pendingCallback?.invoke(true,"")
                        }else{
                            // Every outcome reported from the server passes an empty message; only
                            // the sign-in error path passes text.
                            pendingCallback?.invoke(false,"")
                            ToastUtil.show(t?.msg)

                        }
                    }

                    override fun onFail(t: BaseEmpty<TokenVo>?) {
                        ToastUtil.show(t?.msg)
                        pendingCallback?.invoke(false,"")
                    }

                    // A toast appears only for network errors; any other failure reports false
                    // with no message shown.
                    override fun onFailure(e: Throwable?, isNetWorkError: Boolean) {
                        pendingCallback?.invoke(false,"")
                        if (isNetWorkError) {
                            ToastUtil.show(R.string.network_fail)
                        }
                    }
                })
        } catch (e: ApiException) {
            Log.e("error",e.message.toString())
            // The callback runs before any toast, so the caller still gets the result if showing
            // the toast throws.
            pendingCallback?.invoke(false,e.message?: "")
            try {
                // The code is matched on statusCode and also inside the message text, so status
                // 12500, or a message containing "17", shows the no_google string.
                if (e.statusCode == 12500 || e.statusCode == 17 || e.message?.contains("17") == true||e.message?.contains("12500") == true) {
                    ToastUtil.show(R.string.no_google)
                } else if (e.statusCode == 12501 || e.message?.contains("12501") == true) {
                    //cancel
                    ToastUtil.show(R.string.cancel)
                } else {
                    // Any other code falls back to the network failure string.
                    ToastUtil.show(R.string.network_fail)
                }
            } catch (ec: Exception) {
            }
        }
    }
}
