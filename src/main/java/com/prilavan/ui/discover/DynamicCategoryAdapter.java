/*
 * Binds dynamic categories into cards whose width depends on how many categories there are and on
 * the parent width given at construction. Each bound item either loads its PNG icon through Glide,
 * with this adapter as the request listener, or counts as done at once. Each finished or failed
 * item raises a shared counter, and once the counter reaches the item count the listener's
 * onImagesLoaded is called. Taps report the category with CategoryType.DYNAMIC.
 */
package com.prilavan.ui.discover;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.prilavan.model.local.Category;
import com.prilavan.model.local.Icon;
import com.prilavan.tsmobile.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicCategoryAdapter extends RecyclerView.Adapter<DynamicCategoryAdapter.CategoryViewHolder> implements RequestListener<Drawable> {

	/**
	 * Used only for resources, to read the default item width.
	 */
	private final Fragment mContext;
	private List<Category> mCategories;
	/**
	 * Measured width of the fragment's root view in pixels; items divide it when there are four or
	 * fewer.
	 */
	private final int mParentWidth;
	private final CategoryListener mCategoryListener;
	/**
	 * Counts finished items across all binds; nothing in this class resets it.
	 */
	private int mImageLoadCount;
	/**
	 * Pixels taken off each item that shares the parent width.
	 */
	private final int PADDING = 50;

	public DynamicCategoryAdapter(final Fragment context, final int parentWidth, final CategoryListener categoryListener) {
		mCategories = new ArrayList<>();
		mImageLoadCount = 0;
		mContext = context;
		mParentWidth = parentWidth;
		mCategoryListener = categoryListener;
	}

	/**
	 * The first call copies the list into the adapter's own list; later calls take the caller's
	 * list itself, so later changes the caller makes to it show up here.
	 */
	public void setCategories(final List<Category> categories){
		if (mCategories.size() != 0) {
			mCategories = categories;
		} else {
			mCategories.addAll(categories);
		}
	}

	@Override
	public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_category, parent, false);
		return new CategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
		final Category category = mCategories.get(position);
		final Icon icon = category.getIcon();
		// Items without an icon get no text, width, image or click listener, but count as loaded.
		if (icon == null) {
			holder.mItemTextView.setText(null);
			Glide.with(holder.itemView.getContext()).clear(holder.mImageView);
			holder.mImageView.setImageDrawable(null);
			holder.itemView.setOnClickListener(null);
			updateProgress();
			return;
		}
		holder.mItemTextView.setText(category.getName());
		final String pngUrl = icon.getPngUrl();

		// up to four items share the parent width, more use a fixed width
		final int size = mCategories.size();
		final int itemWidth;
		// Example with a parent width of 1080: one or two items get 1080/2 - 50 = 490, three get
		// 310 and four get 220; five or more use the dynamic_width_default dimension.
		switch (size) {
			case 2:
			case 1:
				itemWidth = (mParentWidth / 2) - PADDING;
				break;
			case 3:
				itemWidth = (mParentWidth / 3) - PADDING;
				break;
			case 4:
				itemWidth = (mParentWidth / 4) - PADDING;
				break;
			default:
				itemWidth = mContext.getResources().getDimensionPixelSize(R.dimen.dynamic_width_default);
		}

		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		lp.width = itemWidth;
		holder.itemView.setLayoutParams(lp);

		if (pngUrl != null) {
			// The icon version is put in front of the URL in the cache key, so a new version
			// misses the cache even when the URL is unchanged.
			final String signatureUrl = icon.getVersion() + pngUrl;
			// DiskCacheStrategy.ALL keeps both the downloaded source and the decoded image on
			// disk, and the default icon replaces the image if the load fails.
			Glide.with(holder.itemView.getContext()).load(pngUrl)
					.signature(new ObjectKey(signatureUrl))
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.fitCenter().dontTransform().error(R.drawable.discover_icon_default)
					.listener(this)
					.into(holder.mImageView);
		} else {
			// No URL means no request, so this item counts as loaded here.
			holder.mImageView.setImageResource(R.drawable.discover_icon_default);
			updateProgress();
		}

		// The lambda captures this bind's category, so a recycled holder reports the category it
		// was last bound to.
		holder.itemView.setOnClickListener((v) -> mCategoryListener.onCategorySelected(category, CategoryType.DYNAMIC));
	}

	@Override
	public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean isFirstResource) {
		if (e != null) {
			e.printStackTrace();
		}

		updateProgress();

		// Returning false lets Glide go on to show the error drawable in the view.
		return false;
	}

	@Override
	public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean isFirstResource) {
		updateProgress();
		return false;
	}

	/**
	 * Example with three items: the third finished item calls onImagesLoaded, and because the
	 * check uses >=, every later call calls it again.
	 */
	private void updateProgress() {
		mImageLoadCount++;
		if (mImageLoadCount >= mCategories.size()) {
			mCategoryListener.onImagesLoaded();
		}
	}

	@Override
	public int getItemCount() {
		return mCategories.size();
	}

	static class CategoryViewHolder extends RecyclerView.ViewHolder {
		private final TextView mItemTextView;
		private final ImageView mImageView;

		public CategoryViewHolder(View itemView) {
			super(itemView);
			mItemTextView = itemView.findViewById(R.id.item_textview);
			mImageView = itemView.findViewById(R.id.item_imageview);
		}
	}
}
