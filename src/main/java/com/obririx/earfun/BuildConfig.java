package com.obririx.earfun;

/** Written by the project (a Gradle build would generate it): the fields the code reads. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "cn.obririx.earfun";
    /** A build without sign-in: no login screens and no message bell. */
    public static final boolean standAlone = false;
    /** The backend's base URL until SpUtil.SERVER_URL is set (the tests and the start command point it at the stand-in). */
    public static final String SERVER_URL = "http://localhost:8080/";
}
