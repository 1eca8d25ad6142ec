/*
 * Fills the inherited salted password field and returns itself from build, so the builder and the
 * message are one object.
 */
package com.pridaria.api.entity.messages.getsaltedpassword.impl;

import com.pridaria.api.entity.messages.IMessage;

public class GetSaltedPasswordMessageBuilder  extends GetSaltedPasswordMessage 
{
    public void setSaltedPassword(String password)
    {
        saltedPassword = password;
    }
    
    public IMessage build()
    {
        return this;
    }
}
