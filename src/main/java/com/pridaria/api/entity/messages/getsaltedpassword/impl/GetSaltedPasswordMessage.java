/*
 * Holds one salted password string, null until set, under the message type "GetSaltedPassword";
 * the builder subclass fills the field.
 */
package com.pridaria.api.entity.messages.getsaltedpassword.impl;

import com.pridaria.api.entity.messages.getsaltedpassword.IGetSaltedPasswordMessage;

public class GetSaltedPasswordMessage implements IGetSaltedPasswordMessage {
    protected String saltedPassword;
    
    public GetSaltedPasswordMessage() {
    }

    public String getSaltedPassword() {
        return saltedPassword;
    }

    public String getType() {
        return "GetSaltedPassword";
    }
}
