package unnamed;

import android.view.View;

import policy.dialog.consent.ui.PolicyController;

public final class PolicyClickListener implements View.OnClickListener {

    // 0 = accept, 1 = decline
    public final int mode;
    public final Object host;

    public PolicyClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Both branches run the same order: refresh the controller, notify the listener, then
        // persist the choice. Any mode other than 0 or 1 throws a NullPointerException on click.
        switch (mode) {
            case 0: {
                PolicyController.refresh((PolicyController)host);
                PolicyController.Listener listener = ((PolicyController)host).listener;
                if (listener != null) listener.onAccept(true);
                ((PolicyController)host).preferences.edit().putBoolean("netKhirrPoliciesAccepted", true).apply();
                break;
            }
            case 1: {
                PolicyController.refresh((PolicyController)host);
                PolicyController.Listener listener = ((PolicyController)host).listener;
                if (listener != null) listener.onDecline();
                ((PolicyController)host).preferences.edit().putBoolean("netKhirrPoliciesAccepted", false).apply();
                break;
            }
            default: {
                throw null;
            }
        }
    }
}
