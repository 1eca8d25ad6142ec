/*
 * Process-wide singleton that keeps the action log in memory, newest first.
 */
package com.prilavan.ui.actions;

import com.prilavan.model.local.Action;

import java.util.ArrayList;
import java.util.List;

public class ActionsManager {
    private static volatile ActionsManager sInstance = null;

    private List<Action> mActionList = new ArrayList<>();

    /**
     * Double-checked locking; because the field is volatile, other threads see the fully built
     * instance.
     */
    public static ActionsManager getInstance() {
        if (sInstance == null) {
            synchronized (ActionsManager.class) {
                if (sInstance == null) {
                    sInstance = new ActionsManager();
                }
            }
        }
        return sInstance;
    }

    private ActionsManager() {

    }

    public void logAction(Action action) {
        // Inserting at index 0 keeps the newest action first.
        mActionList.add(0, action);
    }

    public List<Action> getActionList() {
        return mActionList;
    }

    public void clearAllActions() {
        // A new list is swapped in, so lists already returned by getActionList keep their entries.
        mActionList = new ArrayList<>();
    }

    public void setActionList(List<Action> actionList) {
        this.mActionList = actionList;
    }
}
