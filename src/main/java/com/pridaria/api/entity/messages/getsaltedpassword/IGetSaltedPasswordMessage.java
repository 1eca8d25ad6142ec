/*
 * Contract for a message that carries a salted password string.
 */
package com.pridaria.api.entity.messages.getsaltedpassword;

import com.pridaria.api.entity.messages.IMessage;

public interface IGetSaltedPasswordMessage extends IMessage {

  public String getSaltedPassword();

}
