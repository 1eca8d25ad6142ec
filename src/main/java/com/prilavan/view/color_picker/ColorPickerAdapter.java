/*
 * Binds an int color array to a RecyclerView with one tinted image swatch per entry, and tapping a
 * swatch reports that entry's color to the listener given in the constructor. The item count is
 * the array length, so the array has to be non-null.
 */
package com.prilavan.view.color_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.tsmobile.R;

public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ColorPickerViewHolder> {

    public interface ColorSelectListener {
        void onColorSelected(int color);
    }

    class ColorPickerViewHolder extends RecyclerView.ViewHolder {

        private ImageView mColorImageView;

        ColorPickerViewHolder(View itemView) {
            super(itemView);
            // The root view of the item layout is cast straight to ImageView.
            mColorImageView = (ImageView) itemView;
        }
    }

    private int[] mColorArray;
    private ColorSelectListener mColorSelectListener;

    public ColorPickerAdapter(int[] colorArray, ColorSelectListener colorSelectListener) {
        mColorArray = colorArray;
        mColorSelectListener = colorSelectListener;
    }

    @Override // RecyclerView.Adapter
    public ColorPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_picker, parent, false);
        return new ColorPickerViewHolder(view);
    }

    @Override // RecyclerView.Adapter
    public void onBindViewHolder(ColorPickerViewHolder holder, int position) {
        final int color = mColorArray[position];
        holder.mColorImageView.setColorFilter(color);
        // The click listener is replaced on every bind, so a recycled view reports the color of
        // the position it is currently showing, captured here.
        holder.mColorImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mColorSelectListener.onColorSelected(color);
            }
        });
    }

    @Override // RecyclerView.Adapter
    public int getItemCount() {
        return mColorArray.length;
    }
}
