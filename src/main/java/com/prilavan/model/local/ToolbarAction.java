/*
 * One value for each action of a toolbar's right-side button, NONE and DEFAULT included.
 */
package com.prilavan.model.local;

/**
 * The action button a screen's toolbar shows on the right.
 */
public enum ToolbarAction {
    NONE, DEFAULT, ACCOUNT, SUBSCRIBE, NEXT, EDIT, DONE, ADD, LOGIN
}
