/*
 * Holds one named value and writes it out as an f element. The tag becomes attribute n, an
 * optional type code becomes attribute t, and the value becomes the element text. The protected
 * fields are filled by the field builder subclass.
 */
package com.pridaria.api.transport.pdas.message.elements.impl;

import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageField;
import com.pridaria.api.utils.EscapeXmlUtil;

public class PdasMessageField implements IPdasMessageField {

    protected String tag;
    protected String type;
    protected String value;

    
    public String getName() {
        return this.tag;
    }

    public String getValue() {
        return this.value;
    }

    public String getType() {
        return this.type;
    }

    public String serialize() {
        String result = "<f n=\"" + this.tag + "\"";
        // A null or zero-length type leaves out the t attribute, so string fields come out as <f
        // n="tag">value</f>. Only the value goes through EscapeXmlUtil.escape; the tag and type
        // are written as given.
        if (this.type != null && stdlib.len(this.type) != 0) {
            result = result + " t=\"" + this.type + "\"";
        }
        result = result + ">" + EscapeXmlUtil.escape(this.value) + "</f>";
        return result;
    }

    @Override
    public String getElementType() {
        return "f";
    }

}
