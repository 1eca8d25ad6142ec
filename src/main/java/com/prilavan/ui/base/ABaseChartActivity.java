/*
 * Base for chart screens, which turn the inherited orientation lock into a no-op.
 */
package com.prilavan.ui.base;

public abstract class ABaseChartActivity extends ABaseActivity {

    @Override
    protected void lockOrientation() {
        //intentionally empty
    }
}
