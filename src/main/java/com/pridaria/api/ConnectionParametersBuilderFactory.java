/*
 * Hands out a fresh ConnectionParametersBuilder on each create call, so no builder state is shared
 * between callers.
 */
package com.pridaria.api;

import com.pridaria.api.entity.connection.ConnectionParametersBuilder;

public class ConnectionParametersBuilderFactory {

    public ConnectionParametersBuilder create() {
        return new ConnectionParametersBuilder();
    }

}
