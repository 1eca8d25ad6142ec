/*
 * Extends the status reader by collecting session options before the status scan runs. The first
 * "BF" message that has list "9016" supplies one pair per group, made from the group name and its
 * field "9018". Those pairs are wrapped as string values and turned into the options object.
 * Options are rebuilt on every processMessage call, so they reflect only the latest response.
 */
package com.pridaria.api.transport.pdas.impl.parser.readers;

import com.pridaria.api.luaxstdlib.list;
import com.pridaria.api.luaxstdlib.stdlib;
import com.pridaria.api.luaxstdlib.string_map;
import com.pridaria.api.luaxstdlib.xmlNode;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageGroup;
import com.pridaria.api.transport.pdas.message.elements.IPdasMessageItemWithChild;
import com.pridaria.api.transport.pdas.sessionoptions.IPdasSessionOptions;
import com.pridaria.api.transport.pdas.sessionoptions.PdasSessionOptions;
import com.pridaria.api.utils.mapvalue.StringValueObject;

public class AGetPersistentSessionFxmsgReader extends AAuthFxmsgReader {

	/**
	 * Replaced on each processMessage call. It is built from an empty map when no "BF" message has
	 * list "9016".
	 */
	protected IPdasSessionOptions options;

	public AGetPersistentSessionFxmsgReader() {
		super();
	}

	protected void processMessage(list result, xmlNode xmlDocument) {
		this.prepareOptions();
		// Options are prepared first, so processStatus in a subclass can already read them.
		super.processMessage(result, xmlDocument);
	}

	protected void prepareOptions() {
		string_map resMap = new string_map();
		IPdasMessageItemWithChild newList;
		String mTp;

		if (null != this.messages) {
			for (int i = 0; i <= this.messages.length - 1; i++) {
				mTp = this.messages[i].getType();
				if (null != mTp) {
					if (mTp.equals("BF")) {
						newList = this.messages[i].getList("9016");
						if (null != newList) {
							this.processList(newList, resMap);
							// Only the first "BF" message that has the list is used; any later one
							// is ignored.
							break;
						}
					}
				}
			}
		}

		this.options = PdasSessionOptions.create(resMap);
	}

	protected void processList(IPdasMessageItemWithChild newList, string_map resMap) {
		list groups = newList.getGroups();
		IPdasMessageGroup grp = null;
		String name = null;
		String paramValue = null;
		for (int i = 0; i <= groups.length() - 1; i++) {
			grp = (IPdasMessageGroup) groups.get(i);
			name = grp.getName();
			paramValue = grp.getFieldValue("9018");
			// Groups missing a name or a value are skipped. Names that contain "EXTRA." anywhere
			// are also left out of the options.
			if (null != name && null != paramValue) {
				if (stdlib.indexOf(name, "EXTRA.", false) < 0) {
					resMap.set(name, StringValueObject.create(paramValue));
				}
			}
		}
	}

}
