/*
 * Builds ready-to-use trading sessions: each of the four methods creates a
 * JavaFXConnectLiteSession wired with new login, alive, rake-out and test-request controller
 * factories plus new HTTP and socket communicators, then applies the caller's settings. The
 * methods differ only in which setters run after creation: the application name is always set,
 * followed by connection parameters, flags, or both. When both are given, parameters are set
 * before flags. Nothing is shared between sessions, because each call constructs its own
 * collaborators.
 */
package com.pridaria.api;

import com.pridaria.api.controllers.alivecontroller.AliveControllerFactory;
import com.pridaria.api.controllers.logincontroller.LoginControllerFactory;
import com.pridaria.api.controllers.rakeoutcontroller.RakeOutControllerFactory;
import com.pridaria.api.controllers.testrequestcontroller.TestRequestControllerFactory;
import com.pridaria.api.interfaces.connectionparameters.IConnectionParameters;
import com.pridaria.api.luaxstdlib.httpCommunicator;
import com.pridaria.api.luaxstdlib.socket.SocketCommunicatorFactory;

public class FXConnectLiteSessionFactory {

    public static IFXConnectLiteSession create(
        String applicationName
    ) {
        // All four methods go through JavaFXConnectLiteSession.create, so every returned session
        // already has its managers wrapped with the shared data-access lock.
        JavaFXConnectLiteSession session = JavaFXConnectLiteSession.create(
                new LoginControllerFactory(),
                new AliveControllerFactory(),
                new RakeOutControllerFactory(),
                new httpCommunicator(),
                new SocketCommunicatorFactory(),
                new TestRequestControllerFactory());
        session.setApplicationName(applicationName);

        return session;
    }

    public static IFXConnectLiteSession createWithCustomParameters(
        String applicationName,
        IConnectionParameters parameters
    ) {
        JavaFXConnectLiteSession session = JavaFXConnectLiteSession.create(
            new LoginControllerFactory(),
            new AliveControllerFactory(),
            new RakeOutControllerFactory(),
            new httpCommunicator(),
            new SocketCommunicatorFactory(),
            new TestRequestControllerFactory());
        session.setApplicationName(applicationName);
        // Parameters are set only after create has finished wiring the session, and the argument
        // is passed straight through without any check.
        session.setParameters(parameters);

        return session;
    }

    public static IFXConnectLiteSession createWithFlags(
        String applicationName,
        String[] flags
    ) {
        JavaFXConnectLiteSession session = JavaFXConnectLiteSession.create(
            new LoginControllerFactory(),
            new AliveControllerFactory(),
            new RakeOutControllerFactory(),
            new httpCommunicator(),
            new SocketCommunicatorFactory(),
            new TestRequestControllerFactory());
        session.setApplicationName(applicationName);
        session.setFlags(flags);

        return session;
    }

    public static IFXConnectLiteSession createWithCustomParametersAndFlags(
        String applicationName,
        IConnectionParameters parameters,
        String[] flags
    ) {
        JavaFXConnectLiteSession session = JavaFXConnectLiteSession.create(
            new LoginControllerFactory(),
            new AliveControllerFactory(),
            new RakeOutControllerFactory(),
            new httpCommunicator(),
            new SocketCommunicatorFactory(),
            new TestRequestControllerFactory());
        session.setApplicationName(applicationName);
        session.setParameters(parameters);
        // Flags are set last, after the parameters, and the array is forwarded unchanged.
        session.setFlags(flags);

        return session;
    }
}
