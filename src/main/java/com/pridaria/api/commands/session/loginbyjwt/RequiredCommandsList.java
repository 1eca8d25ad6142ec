/*
 * Typed wrapper over the untyped list: it stores descriptors and casts them back on get.
 */
package com.pridaria.api.commands.session.loginbyjwt;

import com.pridaria.api.luaxstdlib.list;

public class RequiredCommandsList extends list {

    public RequiredCommandDescriptor get(int index) {
        return (RequiredCommandDescriptor)super.get(index);
    }

    public void add(RequiredCommandDescriptor type) {
        super.add(type);
    }

}
