/*
 * Shows a list of colour choices and, on a tap, makes the tapped index the current main colour and
 * announces it. Rows come from item_color and the ColorObject list. A tap writes the index to
 * Helper.mainColorNo and then posts a ColorChangeEvent on the default EventBus, which ScreenDimmer
 * handles by recomputing its overlay colours.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Events.ColorChangeEvent;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models.ColorObject;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.R;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Utils.Helper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ColorsAdapter extends RecyclerView.Adapter<ColorsAdapter.ViewHolder> {

 private Context mContext;
 private ArrayList<ColorObject> mItems;

 public ColorsAdapter(Context context, ArrayList<ColorObject> items) {
  this.mContext = context;
  this.mItems = items;
 }

 @Override
 public int getItemViewType(int position) {
  return super.getItemViewType(position);
 }

 @Override
 public int getItemCount() {
  return mItems.size();
 }

 @Override
 public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false);
  return new ViewHolder(view);
 }

 @Override
 public void onBindViewHolder(final ViewHolder holder, int position) {
  // getAdapterPosition is NO_POSITION while the holder is not bound to a current position.
  if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
   holder.mTitle.setText(mItems.get(holder.getAdapterPosition()).getName());
   holder.mImg.setImageResource(mItems.get(holder.getAdapterPosition()).getImg());
  }
  // The static index is set before posting because default EventBus subscribers run on the posting
  // thread during post, so they read the new Helper.mainColorNo.
  holder.mCard.setOnClickListener(v -> {
   if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
    // A list index is stored, so it follows the order of the list this adapter was given; for
    // example, tapping the third row stores 2.
    Helper.mainColorNo = holder.getAdapterPosition();
    EventBus.getDefault().post(new ColorChangeEvent(true));
   }
  });
 }

 class ViewHolder extends RecyclerView.ViewHolder {
  LinearLayout mCard;
  TextView mTitle;
  ImageView mImg;

  ViewHolder(View itemView) {
   super(itemView);
   mCard = itemView.findViewById(R.id.colorCard);
   mTitle = itemView.findViewById(R.id.txt);
   mImg = itemView.findViewById(R.id.img);
  }

 }
}
