/*
 * Makes HTTP calls to the app's services, with parameters given as alternating name and value
 * arguments. post sends them as a URL-encoded form body and parses the JSON answer into a
 * ServiceResult whose data has the given type. Any failure, from connecting through parsing, is
 * logged and returned as an unsuccessful result. get sends them as a query string and returns the
 * raw text.
 */
package com.wellaren.manager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellaren.util.ErrorLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Calls the app's services: the parameters go as name/value pairs, the answers come as JSON.
 */
public final class ServiceClient {

    /** GETs the URL with the pairs as its query and returns the answer's text. */
    public static String get(String url, Object... params) throws IOException {
        return read(new URL(url + "?" + form(params)).openConnection().getInputStream());
    }

    /** POSTs the pairs; a request that fails gives an unsuccessful result with its error. */
    public static <T> ServiceResult<T> post(String url, Type dataType, Object... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form(params).getBytes("UTF-8"));
            return new Gson().fromJson(read(connection.getInputStream()),
                    TypeToken.getParameterized(ServiceResult.class, dataType).getType());
        } catch (Exception e) {
            ErrorLogger.log(e);
            ServiceResult<T> result = new ServiceResult<T>();
            // success keeps its default false, and data stays null.
            result.message = e.getMessage();
            return result;
        }
    }

    private static String form(Object... params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            // A null value drops its pair, so box, MESSAGE, message, null, page, 0 gives
            // box=MESSAGE&page=0; values are encoded, names are not.
            if (params[i + 1] != null) {
                form.append(form.length() > 0 ? "&" : "").append(params[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
        }
        return form.toString();
    }

    private static String read(InputStream in) throws IOException {
        // The \A delimiter makes the whole stream one token; an empty stream gives an empty
        // string.
        try (Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        }
    }
}
