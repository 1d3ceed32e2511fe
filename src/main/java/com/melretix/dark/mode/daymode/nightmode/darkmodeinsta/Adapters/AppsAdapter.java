/*
 * Shows a list of apps as cards with a name and icon, and on a tap launches that app's package
 * through the PackageManager launch intent. onCreateViewHolder inflates item_app, ViewHolder
 * caches the card, text and image views, and onBindViewHolder fills them from the AppObject list
 * and attaches the click handler.
 */
package com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.Models.AppObject;
import com.melretix.dark.mode.daymode.nightmode.darkmodeinsta.R;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.ViewHolder> {

 /**
  * Used both to reach the PackageManager and to start the activity or show the toast on a tap.
  */
 private Context mContext;
 private ArrayList<AppObject> mItems;

 public AppsAdapter(Context context, ArrayList<AppObject> items) {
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
  View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);
  return new ViewHolder(view);
 }

 @Override
 public void onBindViewHolder(final ViewHolder holder, int position) {
  // getAdapterPosition is NO_POSITION while the holder has no current position, for example
  // during a pending layout.
  if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
   holder.mTitle.setText(mItems.get(holder.getAdapterPosition()).getName());
   holder.mImg.setImageResource(mItems.get(holder.getAdapterPosition()).getIcon());
  }
  // The position is read again inside the listener, so a tap resolves to the item the holder shows
  // at click time rather than the one it showed when it was bound.
  holder.mCard.setOnClickListener(v -> {
   if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
    Intent launchIntent = mContext.getPackageManager()
     .getLaunchIntentForPackage(mItems.get(holder.getAdapterPosition()).getPackageName());
    // A null intent means the package has no launchable activity on this device, so a toast names
    // the app instead of starting anything.
    if (launchIntent != null) {
     mContext.startActivity(launchIntent);
    } else {
     Toast.makeText(mContext, mItems.get(holder.getAdapterPosition()).getName() + " is not installed in your device!", Toast.LENGTH_SHORT).show();
    }
   }
  });
 }

 class ViewHolder extends RecyclerView.ViewHolder {
  CardView mCard;
  TextView mTitle;
  ImageView mImg;

  ViewHolder(View itemView) {
   super(itemView);
   mCard = itemView.findViewById(R.id.appCard);
   mTitle = itemView.findViewById(R.id.txt);
   mImg = itemView.findViewById(R.id.img);
  }

 }
}
