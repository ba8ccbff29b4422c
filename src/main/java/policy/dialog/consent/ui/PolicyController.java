/*
 * Builds and shows a consent dialog that cannot be cancelled, lists the policy_items string array
 * in it, and reads the stored acceptance flag from the default shared preferences. The caller
 * checks isAccepted first, sets listener, and calls show only when the flag is false. The two
 * buttons pass their clicks to PolicyClickListener instances that hold this controller. refresh
 * dismisses the dialog that show stored.
 */
package policy.dialog.consent.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import app.policy.PolicyAdapter;
import app.policy.ViewIds;
import videoplayer.xxplayer.video.player.xxvideoplayer.R;

/**
 * The consent dialog: the policy lines, and accept and decline buttons whose choice is kept under
 * "netKhirrPoliciesAccepted".
 */
public class PolicyController {

    /**
     * Callbacks that the launcher sets on the listener field before calling show.
     */
    public interface Listener {
        void onAccept(boolean accepted);

        void onDecline();
    }

    public final Activity activity;
    public final SharedPreferences preferences;
    public Listener listener;
    /**
     * Null until show runs; refresh dereferences it, so refresh must only come after show.
     */
    public Dialog dialog;

    public PolicyController(Activity activity) {
        this.activity = activity;
        // The flag lives in the app's default preferences, so it survives restarts.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public boolean isAccepted() {
        // False when the key was never written, so a first launch shows the dialog.
        return preferences.getBoolean("netKhirrPoliciesAccepted", false);
    }

    public void show() {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_privacy_policy);
        // Back cannot dismiss the dialog; only its buttons lead on.
        dialog.setCancelable(false);
        PolicyAdapter adapter = new PolicyAdapter(Color.DKGRAY);
        adapter.items.addAll(Arrays.asList(activity.getResources().getStringArray(R.array.policy_items)));
        RecyclerView policies = dialog.findViewById(ViewIds.policiesRecyclerView);
        policies.setLayoutManager(new LinearLayoutManager(activity));
        policies.setAdapter(adapter);
        // The accept button gets code 0 and the cancel button code 1. Both handlers carry this
        // controller, so they can reach its listener and dialog.
        dialog.findViewById(ViewIds.acceptButton).setOnClickListener(new PolicyClickListener(0, this));
        dialog.findViewById(ViewIds.cancelButton).setOnClickListener(new PolicyClickListener(1, this));
        dialog.show();
    }

    /**
     * Closes the dialog once a choice is made.
     */
    public static void refresh(PolicyController controller) {
        controller.dialog.dismiss();
    }
}
