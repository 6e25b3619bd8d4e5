/*
 * Declares an activity on the app base class whose only override supplies a layout id of zero.
 */
package com.bj.lexueying.alliance.ui.model.pay;

import com.bj.lexueying.alliance.ui.base.app.AppBaseActivity;

public class PayActivity extends AppBaseActivity {
    @Override
    protected int getLayoutId() {
        return 0;
    }
}
