/*
 * Wraps one Volley queue for string GET and POST requests. Each reply goes to a single MyResult
 * listener together with the integer flag the caller gave. get, post and getLogin send
 * MyApplication.cookies as the Cookie header when it is set. postLogin and getLogin read
 * Set-Cookie from the reply, cut it down to two name=value pairs and store it there, so later
 * requests carry the session. setResult must be called before any reply arrives, because every
 * listener calls result directly.
 */
package com.selsalor.mr.hug.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RequestNetwork {

    private  RequestQueue rq;
    private MyResult result;// 业务处理在inherit on this interface;



    public RequestNetwork(Context context) {
        // Each instance gets its own Volley queue with its own dispatcher threads.
        rq = Volley.newRequestQueue(context);
    }

    /**
     * Volley runs onResponse on the main thread, so the listener may touch views.
     */
    public void get(String url ,final int flag) {
        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logI("GET------------------------------>" + response); // 打印请求数据；

                        result.result(response, flag);
                    }
                }, null) {
            // This overrides Request.getHeaders even without @Override. With no stored cookie it
            // falls back to Volley's default headers.
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers;
                if (MyApplication.cookies != null && MyApplication.cookies.length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("Cookie", MyApplication.cookies);

                } else {
                    headers = super.getHeaders();
                }

                return headers;

            }
        };
        rq.add(sr);
    }

    public void post(String url, final Map<String, String> paraMap,
                     final int flag) {

        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        result.result(response, flag);

                    }
                }, null) {
            // The caller's map is copied and sent as the form body of the POST.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String,String>();
                map.putAll(paraMap);
                return map;
            };

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                Map<String, String> headers;
                if (MyApplication.cookies != null && MyApplication.cookies.length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("Cookie", MyApplication.cookies);
                } else {
                    headers = super.getHeaders();
                }
                return headers;
            }
        };

        rq.add(sr);
    }

    //登录专用
    public void postLogin(String url, final Map<String, String> paraMap,
                          final int flag) {

        StringRequest sr = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        result.result(response, flag);

                    }
                }, onError(flag)) {
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String,String>();
                map.putAll(paraMap);
                return map;
            };
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // The body is parsed by StringRequest first. This method runs on Volley's network
                // thread, not the main thread.
                Response<String> superResponse = super.parseNetworkResponse(response);

                String rawCookies = response.headers.get("Set-Cookie");
                if(rawCookies != null){
                    // trim the cookie
                    String cookiePre = substring(rawCookies, "", ";");
                    // If the header has no newline, indexOf gives -1, the start becomes 0, and
                    // this repeats the first pair. If no semicolon follows, substring throws
                    // StringIndexOutOfBoundsException.
                    String cookieBody = substring(rawCookies, "\n", ";");
                    cookies = cookiePre + "; " + cookieBody + ";";
                    MyApplication.cookies = cookies;
                    LogUtil.logE("superResponse----------->superResponse"+superResponse);
                }
                LogUtil.logE("superResponse----------->superResponse"+superResponse);
                return superResponse;
            }
        };

        rq.add(sr);
    }

    /**
     * Written on Volley's network thread and read elsewhere; volatile makes the new value visible
     * to other threads.
     */
    public static volatile String cookies;

    /**
     * Returns the text after the first fromString (or from index 0 when fromString is null or
     * empty) up to the next toString. A missing toString gives an index of -1, and substring then
     * throws.
     */
    public static String substring(String src, String fromString, String toString) {
        int fromPos = 0;
        if (fromString != null && fromString.length() > 0) {
            fromPos = src.indexOf(fromString);
            fromPos += fromString.length();
        }
        int toPos = src.indexOf(toString, fromPos);
        return src.substring(fromPos, toPos);
    }

//保存cookies
    private void saveCookies(String cookie,Context context) {
        // Writes the value under the key "cookies" in the "local_data" preferences. commit writes
        // synchronously on the calling thread.
        SharedPreferences.Editor sharedata = context.getApplicationContext()
                .getSharedPreferences("local_data", Context.MODE_APPEND)
                .edit();
        sharedata.putString("cookies", cookie);
        sharedata.commit();
    }


    public void getLogin(String url,final int flag) {
        StringRequest sr = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.logI("GET------------------------------>" + response); // 打印请求数据；

                        result.result(response, flag);
                    }
                }, onError(flag)) {
            public Map<String, String> getHeaders() throws AuthFailureError {


                Map<String, String> headers;
                if (MyApplication.cookies != null && MyApplication.cookies.length() > 0) {
                    headers = new HashMap<String, String>();
                    headers.put("Cookie", MyApplication.cookies);

                } else {
                    headers = super.getHeaders();
                }
                return headers;

            }
            @Override
            protected Response<String> parseNetworkResponse(
                    NetworkResponse response) {

                // Every response header is printed to stdout and logcat before the cookie is
                // extracted.
                Response<String> superResponse = super.parseNetworkResponse(response);
                Map<String,String> responseHeaders = response.headers;
                Iterator iterator = responseHeaders.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry pairs = (Map.Entry) iterator.next();
                    // cookie values are not logged
                    Object value = "Set-Cookie".equalsIgnoreCase(String.valueOf(pairs.getKey()))
                            ? "***" : pairs.getValue();
                    System.out.println(pairs.getKey() + " = " + value);
                    Log.e("pairs.getKey()----------->",pairs.getKey() +" ");
                    Log.e("pairs.getKey()----------->",value +" ");
                }

                String rawCookies = responseHeaders.get("Set-Cookie");

                if(rawCookies != null){
                    // trim the cookie
                    String cookiePre = substring(rawCookies, "", ";");
                    String cookieBody = substring(rawCookies, "\n", ";");
                    cookies = cookiePre + "; " + cookieBody + ";";
                    MyApplication.cookies = cookies;
                    LogUtil.logE("superResponse----------->superResponse"+superResponse);
                }
                LogUtil.logE("superResponse----------->superResponse"+superResponse);
                return superResponse;

            }
        };
        rq.add(sr);

    }


    // A failed login request (no network, timeout, server error) has no answer: the callback gets null,
    // which LoginActivity's cases catch as a failed login. The callers of get and post parse their answer
    // unguarded (MainActivity's flag 8 among them), so their failures are still not passed on.
    private Response.ErrorListener onError(final int flag) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                result.result(null, flag);
            }
        };
    }

    /**
     * Only one listener is held, so every flag from this instance goes to the same object, and a
     * later call replaces the earlier listener.
     */
    public void setResult(MyResult flagResult) {
        this.result = flagResult;
    }

    /**
     * The flag passed to a request is handed back unchanged, so one listener can tell its requests
     * apart with a switch.
     */
    public static interface MyResult {
        public void result(String resultString, int flag);

    }
}
