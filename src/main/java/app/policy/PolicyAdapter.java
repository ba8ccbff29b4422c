/*
 * Shows a numbered list of policy strings in a RecyclerView, with every row drawn in the one text
 * color given to the constructor. Callers fill the public items list. getItemCount and
 * onBindViewHolder read that list directly, and each bound row gets an "n." label and the string
 * at that position. The row views are found through the ids held in ViewIds.
 */
package app.policy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import videoplayer.xxplayer.video.player.xxvideoplayer.R;

public final class PolicyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public final int textColor;
  /**
   * Starts empty. Nothing in this class calls notifyDataSetChanged, so code that adds strings
   * after the adapter is attached must notify it.
   */
  public final ArrayList<String> items;

  public PolicyAdapter(int textColor) {
    super();
    this.textColor = textColor;
    this.items = new ArrayList<String>();
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater
        .from(parent.getContext())
        .inflate(R.layout.net_khirr_dialog_privacy_policy_item, parent, false);
    return new PolicyHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof PolicyHolder) {
      PolicyHolder policyHolder = (PolicyHolder) holder;
      int color = this.textColor;
      String item = this.items.get(position);
      View itemView = policyHolder.itemView;
      TextView numberTextView = (TextView) itemView.findViewById(ViewIds.numberTextView);
      // Labels are one-based: position 0 shows "1." and position 4 shows "5.".
      numberTextView.setText((position + 1) + ".");
      TextView bodyTextView = (TextView) itemView.findViewById(ViewIds.bodyTextView);
      bodyTextView.setText(item);
      ((TextView) itemView.findViewById(ViewIds.numberTextView)).setTextColor(color);
      ((TextView) itemView.findViewById(ViewIds.bodyTextView)).setTextColor(color);
    }
  }


  public static final class PolicyHolder extends RecyclerView.ViewHolder {
    public PolicyHolder(View itemView) {
      super(itemView);
    }
  }
}
