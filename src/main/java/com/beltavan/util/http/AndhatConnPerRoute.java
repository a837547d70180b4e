/*
 * Gives a connection manager the same connection cap for every route, 20 unless the constructor is
 * handed another value; the route itself is ignored.
 */
package com.beltavan.util.http;

import org.apache.http.conn.params.ConnPerRoute;
import org.apache.http.conn.routing.HttpRoute;

class AndhatConnPerRoute implements ConnPerRoute {
    private final int _conPerRoute;

    AndhatConnPerRoute() {
        this(20);
    }

    AndhatConnPerRoute(int conPerRoute) {
        super();
        _conPerRoute = conPerRoute;
    }

    public int getMaxForRoute(final HttpRoute route) {
        return _conPerRoute;
    }
}
