/*
 * Handles clicks on the two consent-dialog buttons. It calls the controller's static refresh,
 * notifies the controller's listener if one is set, then saves the choice as a boolean in the
 * controller's preferences.
 */
package policy.dialog.consent.ui;

import android.view.View;

public final class PolicyClickListener implements View.OnClickListener {

    // 0 = accept, 1 = decline
    public final int mode;
    public final PolicyController host;

    public PolicyClickListener(int mode, PolicyController host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PolicyController.refresh(host);
                PolicyController.Listener listener = host.listener;
                // A null listener is skipped, but the choice below is still saved; apply() writes
                // it asynchronously.
                if (listener != null) listener.onAccept(true);
                host.preferences.edit().putBoolean("netKhirrPoliciesAccepted", true).apply();
                break;
            }
            case 1: {
                PolicyController.refresh(host);
                PolicyController.Listener listener = host.listener;
                if (listener != null) listener.onDecline();
                host.preferences.edit().putBoolean("netKhirrPoliciesAccepted", false).apply();
                break;
            }
            default: {
                throw null;
            }
        }
    }
}
