/*
 * Stand-in for OkGo's Response: the converted body, or the exception of a failed call.
 */
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private Throwable exception;
    private String message;

    public static <T> Response<T> success(T body, String message) {
        Response<T> response = new Response<>();
        response.body = body;
        response.message = message;
        return response;
    }

    public static <T> Response<T> error(Throwable exception) {
        Response<T> response = new Response<>();
        response.exception = exception;
        response.message = String.valueOf(exception.getMessage());
        return response;
    }

    public T body() {
        return body;
    }

    public Throwable getException() {
        return exception;
    }

    public String message() {
        return message;
    }
}
