package com.prilavan.model.local;

public enum ToolbarAction {
    NONE, DEFAULT, ACCOUNT, SUBSCRIBE, NEXT, EDIT, DONE, ADD
}
