package com.prilavan.model.local;

/**
 * One entry of the "checkboxes" list of the older bundled config (FilesUtil.getCheckboxPairs). No
 * code reads its fields.
 */
public class CheckboxPair {
}
