/*
 * Logs in with a JWT string through single sign-on. execute parses the string and checks the
 * parsed token against the trading system URL and connection. If the check passes, it passes the
 * token's login and SSO token to the login controller together with an inner callback. Failures,
 * whether found by the check or reported later by the controller, go to the connection status
 * manager as an error with code 0. The inner callback reads the jwt field set by execute to choose
 * the trading terminal whose sub id matches the token.
 */
package com.pridaria.api.commands.session.loginbyjwtusingsso;

import com.pridaria.api.commands.ICommandStatusListener;
import com.pridaria.api.commands.ICommandWithStop;
import com.pridaria.api.controllers.logincontroller.ILoginController;
import com.pridaria.api.controllers.logincontroller.LoginParametersCheckResult;
import com.pridaria.api.controllers.logincontroller.LoginParametersChecker;
import com.pridaria.api.entity.jwt.JWT;
import com.pridaria.api.entity.login.LoginError;
import com.pridaria.api.entity.messages.data.terminals.ITradingTerminal;
import com.pridaria.api.interfaces.logger.ILogger;
import com.pridaria.api.interfaces.login.ILoginCallback;
import com.pridaria.api.interfaces.login.IPinCodeSetter;
import com.pridaria.api.interfaces.login.ITradingTerminalSelector;
import com.pridaria.api.service.IConnectionStatusManager;
import com.pridaria.api.service.logger.LogManager;
import com.pridaria.api.utils.JWTParser;

public class LoginByJWTUsingSSOCommand implements ICommandWithStop {

    protected ILogger logger = LogManager.getLogger();
    protected ILoginController loginController;
    protected String jwtStr;
    protected String tradingSystemUrl;
    protected String connection;
    protected LoginParametersChecker loginParametersChecker = new LoginParametersChecker();
    protected LoginCallback loginCallback = new LoginCallback();
    protected IConnectionStatusManager connectionStatusManager;
    /**
     * Set by execute before the login starts and read by the callback, so it stays null until
     * execute runs.
     */
    protected JWT jwt = null;

    /**
     * Only stores the arguments; parsing and checking wait for execute.
     */
    public static ICommandWithStop create(ILoginController loginController, IConnectionStatusManager connectionStatusManager
        , String jwtStr, String tradingSystemUrl, String connection) {
        LoginByJWTUsingSSOCommand command = new LoginByJWTUsingSSOCommand();
        command.loginController = loginController;
        command.jwtStr = jwtStr;
        command.tradingSystemUrl = tradingSystemUrl;
        command.connection = connection;
        command.connectionStatusManager = connectionStatusManager;
        return command;
    }

    /**
     * Stopping is handed entirely to the login controller.
     */
    public void stop() {
        this.loginController.stop();
    }

    public void execute() {
        logger.info("LoginByJWTUsingSSOCommand. start login process by jwt");
        logger.debug("LoginByJWTUsingSSOCommand. jwt received");
        JWTParser jwtParser = new JWTParser();
        // Parsed once per execute and kept in the field so that terminal selection in the callback
        // can use it.
        this.jwt = jwtParser.parse(jwtStr);

        LoginParametersCheckResult result = this.loginParametersChecker.checkAttachWithJWT(this.jwt, this.tradingSystemUrl, this.connection);
        // Only a passed check reaches the controller; otherwise the controller is not called and
        // the error text from the check result is reported.
        if (result.isCheckPassed()) {
            this.loginController.loginBySsoToken(this.jwt.getLogin(), jwt.getSsoToken(), this.tradingSystemUrl, this.connection, this.loginCallback);
        } else {
            logger.warning("LoginByJWTUsingSSOCommand. credentials not valid. code: " + result.getCode() + " error: " + result.getError());
            this.connectionStatusManager.changeConnectionStatusWithError(0, result.getError());
        }
    }

    /**
     * Listeners are not stored; outcomes reach the caller through the connection status manager
     * instead.
     */
    public void subscribeStatusChange(ICommandStatusListener listener) {

    }

    public void unsubscribeStatusChange(ICommandStatusListener listener) {

    }

    protected class LoginCallback implements ILoginCallback {
        /**
         * Errors reported by the controller are sent to the status manager with their message and
         * code 0.
         */
        public void onLoginError(LoginError err) {
            logger.warning("LoginByJWTUsingSSOCommand. OnLoginError: " + err.getMessage());
            connectionStatusManager.changeConnectionStatusWithError(0, err.getMessage());
        }
        public void onTradingTerminalRequest(ITradingTerminalSelector tradingTerminalSelector, ITradingTerminal[] tradingTerminals) {
            logger.info("LoginByJWTUsingSSOCommand. onTradingTerminalRequest: ");
            // jwt is null only if execute has not set it; in that case the request is only logged,
            // no terminal is selected and the status is not changed.
            if (jwt != null) {
                // Selects the first terminal whose sub id equals the JWT trading session sub id;
                // if none matches, the login ends with an error.
                for (int i = 0; i <= tradingTerminals.length - 1; i++) {
                    ITradingTerminal tt = tradingTerminals[i];
                    // Null sub ids are skipped before equals is called, and a null sub id in the
                    // token matches no terminal. Example: with terminals whose sub ids are null,
                    // "A" and "B" and a token sub id of "B", the third terminal is selected.
                    if (tt.getSubId() != null && tt.getSubId().equals(jwt.getTradingSessionSubId())) {
                        logger.info("LoginByJWTUsingSSOCommand. onTradingTerminalRequest: selected " + tt.getSubId());
                        tradingTerminalSelector.selectTerminal(tt);
                        return;
                    }
                }
                logger.warning("LoginByJWTUsingSSOCommand. onTradingTerminalRequest: no trading terminal found for sub id");
                connectionStatusManager.changeConnectionStatusWithError(0, "No trading terminal found.");
            } else {
                logger.warning("LoginByJWTUsingSSOCommand. onTradingTerminalRequest: jwt == nil ");
            }
        }
        /**
         * No pin code is entered here, so a pin request ends the login with an error status.
         */
        public void onPinCodeRequest(IPinCodeSetter pinCodeSetter) {
            logger.warning("LoginByJWTUsingSSOCommand. onPinCodeRequest: not implemented yet");
            connectionStatusManager.changeConnectionStatusWithError(0, "onPinCodeRequest: not implemented yet");
        }
    }
}
