/*
 * Passes a tap on login help to the host through the fragment's listener; AuthActivity answers by
 * pushing the help screen over log-in.
 */
package com.wellaren.explore.auth;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    HelpClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loginFragmentListener.onLoginHelpClicked();
    }
}
