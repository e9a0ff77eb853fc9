/*
 * Answers yes-or-no questions about the eight standard HTTP method names, matched by exact,
 * case-sensitive comparison. isKnownMethod screens a name. The other four predicates each map the
 * same eight names to a fixed answer and throw IllegalArgumentException for any other name, so
 * names such as "get" or "PATCH" must be rejected before calling them. HttpRequests uses these
 * answers to configure a connection.
 */
package com.valvotia.android.sdk;

public class HttpMethods {
    /**
     * Returns false rather than throwing for unknown names, including a known name in another
     * case; a null name throws NullPointerException.
     */
    public static boolean isKnownMethod(String method) {
        Preconditions.requireNonNull(method);
        return method.equals("OPTIONS")
            || method.equals("GET")
            || method.equals("HEAD")
            || method.equals("PUT")
            || method.equals("POST")
            || method.equals("DELETE")
            || method.equals("TRACE")
            || method.equals("CONNECT");
    }

    /**
     * True only for POST and PUT; HttpRequests writes a body only when this holds, so content
     * passed with GET or DELETE is not sent.
     */
    public static boolean hasRequestBody(String method) {
        Preconditions.requireNonNull(method);
        if (method.equals("OPTIONS")) {
            return false;
        }
        if (method.equals("GET")) {
            return false;
        }
        if (method.equals("HEAD")) {
            return false;
        }
        if (method.equals("POST")) {
            return true;
        }
        if (method.equals("PUT")) {
            return true;
        }
        if (method.equals("DELETE")) {
            return false;
        }
        if (method.equals("TRACE")) {
            return false;
        }
        if (method.equals("CONNECT")) {
            return false;
        }
        throw new IllegalArgumentException("Unknown method: " + method);
    }

    /**
     * True only for GET and HEAD, and this is what turns on the connection's response cache.
     */
    public static boolean isCacheable(String method) {
        Preconditions.requireNonNull(method);
        if (method.equals("OPTIONS")) {
            return false;
        }
        if (method.equals("GET")) {
            return true;
        }
        if (method.equals("HEAD")) {
            return true;
        }
        if (method.equals("POST")) {
            return false;
        }
        if (method.equals("PUT")) {
            return false;
        }
        if (method.equals("DELETE")) {
            return false;
        }
        if (method.equals("TRACE")) {
            return false;
        }
        if (method.equals("CONNECT")) {
            return false;
        }

        throw new IllegalArgumentException("Unknown method: " + method);
    }

    /**
     * Gives the same result as comparing with "OPTIONS", except that unknown names throw.
     */
    public static boolean isOptions(String method) {
        Preconditions.requireNonNull(method);
        if (method.equals("OPTIONS")) {
            return true;
        }
        if (method.equals("GET")) {
            return false;
        }
        if (method.equals("HEAD")) {
            return false;
        }
        if (method.equals("POST")) {
            return false;
        }
        if (method.equals("PUT")) {
            return false;
        }
        if (method.equals("DELETE")) {
            return false;
        }
        if (method.equals("TRACE")) {
            return false;
        }
        if (method.equals("CONNECT")) {
            return false;
        }
        throw new IllegalArgumentException("Unknown method: " + method);
    }

    /**
     * False only for HEAD and CONNECT; isResponseBodyAllowed also looks at the status code.
     */
    public static boolean permitsResponseBody(String method) {
        Preconditions.requireNonNull(method);
        if (method.equals("OPTIONS")) {
            return true;
        }
        if (method.equals("GET")) {
            return true;
        }
        if (method.equals("HEAD")) {
            return false;
        }
        if (method.equals("POST")) {
            return true;
        }
        if (method.equals("PUT")) {
            return true;
        }
        if (method.equals("DELETE")) {
            return true;
        }
        if (method.equals("TRACE")) {
            return true;
        }
        if (method.equals("CONNECT")) {
            return false;
        }
        throw new IllegalArgumentException("Unknown method: " + method);
    }
}
