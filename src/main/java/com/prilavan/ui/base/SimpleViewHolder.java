/*
 * Looks up a row's item_textview text and arrow_imageview image once, when the holder is created,
 * so binding code does not need to search the view tree each time.
 */
package com.prilavan.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

public class SimpleViewHolder extends RecyclerView.ViewHolder {
  private TextView mItemTextView;
  private ImageView mArrowImageView;

  public SimpleViewHolder(View itemView) {
    super(itemView);

    mItemTextView = (TextView) itemView.findViewById(R.id.item_textview);
    mArrowImageView = (ImageView) itemView.findViewById(R.id.arrow_imageview);
  }
}
