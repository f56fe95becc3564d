/*
 * Stand-in for Fast Android Networking's Rx2AndroidNetworking (com.amitshekhar.android:
 * rx2-android-networking), which no registry here serves: the entry point of the request builders.
 * The requests themselves go through OkHttp.
 */
package com.rx2androidnetworking;

public class Rx2AndroidNetworking {

    public static Rx2ANRequest.GetRequestBuilder get(String url) {
        return new Rx2ANRequest.GetRequestBuilder(url);
    }

    public static Rx2ANRequest.PostRequestBuilder post(String url) {
        return new Rx2ANRequest.PostRequestBuilder(url);
    }
}
