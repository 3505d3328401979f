package com.obririx.earfun.http.net;

import android.accounts.NetworkErrorException;

import com.obririx.earfun.http.model.base.BaseEmpty;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a backend call. A response with code 0 goes to onSuccees, any other code to onFail
 * with the server's code and msg; an error (no connection, timeout, HTTP error, unreadable body)
 * goes to onFailure, with isNetWorkError true when the network itself failed.
 */
public abstract class EarFunBaseObserver<T> implements Observer<BaseEmpty<T>> {

    public static final int SUCCESS = 0;

    @Override
    public void onSubscribe(Disposable d) {
        onRequestStart(d);
    }

    @Override
    public void onNext(BaseEmpty<T> t) {
        if (t.getCode() == SUCCESS) {
            onSuccees(t);
        } else {
            onFail(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, e instanceof IOException || e instanceof TimeoutException
                || e instanceof NetworkErrorException);
    }

    @Override
    public void onComplete() {
    }

    /** The request is about to be sent; d cancels it. */
    protected void onRequestStart(Disposable d) {
    }

    protected abstract void onSuccees(BaseEmpty<T> t);

    protected abstract void onFail(BaseEmpty<T> t);

    protected abstract void onFailure(Throwable e, boolean isNetWorkError);
}
