/*
 * Binds static categories into grid cells with a name and a JPG image loaded by Glide. The default
 * markets drawable is shown when the icon has no JPG URL or the load fails. This adapter is its
 * own Glide request listener, and nothing here calls onImagesLoaded. Taps report the category to
 * the listener with CategoryType.STATIC.
 */
package com.prilavan.ui.discover;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

public class StaticCategoryAdapter extends RecyclerView.Adapter<StaticCategoryAdapter.StaticCategoryViewHolder> implements RequestListener<Drawable> {

	private List<Category> mCategories;
	private final CategoryListener mCategoryListener;
	private int mImageLoadCount;

	public StaticCategoryAdapter(final CategoryListener categoryListener) {
		mCategories = new ArrayList<>();
		mCategoryListener = categoryListener;
		mImageLoadCount = 0;
	}

	/**
	 * The first call copies the list into the adapter's own list; later calls take the caller's
	 * list itself, so later changes the caller makes to it show up here.
	 */
	public void setCategories(final List<Category> categories) {
		if (mCategories.size() != 0) {
			mCategories = categories;
		} else {
			mCategories.addAll(categories);
		}
	}

	@Override
	public StaticCategoryViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_static_category, parent, false);
		return new StaticCategoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final StaticCategoryViewHolder holder, final int position) {
		final Category category = mCategories.get(position);
		final Icon icon = category.getIcon();
		// Items without an icon get no text, image or click listener.
		if (icon == null) {
			holder.mItemTextView.setText(null);
			Glide.with(holder.itemView.getContext()).clear(holder.mImageView);
			holder.mImageView.setImageDrawable(null);
			holder.itemView.setOnClickListener(null);
			return;
		}
		holder.mItemTextView.setText(category.getName());
		final String jpgUrl = icon.getJpgUrl();
		if (jpgUrl != null) {
			// The icon version is put in front of the URL in the cache key, so a new version
			// misses the cache even when the URL is unchanged.
			final String signatureUrl = icon.getVersion() + jpgUrl;
			// DiskCacheStrategy.ALL keeps both the downloaded source and the decoded image on
			// disk, and the error drawable replaces the image when the load fails.
			Glide.with(holder.itemView.getContext()).load(jpgUrl)
					.signature(new ObjectKey(signatureUrl))
					.dontAnimate()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.dontTransform().fitCenter().error(R.drawable.discover_markets_default)
					.listener(this)
					.into(holder.mImageView);
		} else {
			holder.mImageView.setImageResource(R.drawable.discover_markets_default);
		}

		// The lambda captures this bind's category, so a recycled holder reports the category it
		// was last bound to.
		holder.itemView.setOnClickListener((v) -> mCategoryListener.onCategorySelected(category, CategoryType.STATIC));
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

	@Override
	public int getItemCount() {
		return mCategories.size();
	}

	private void updateProgress() {
	}

	static class StaticCategoryViewHolder extends RecyclerView.ViewHolder {
		private final TextView mItemTextView;
		private final ImageView mImageView;

		public StaticCategoryViewHolder(View itemView) {
			super(itemView);
			// These ids differ from the dynamic item's ids and must exist in item_static_category,
			// or the fields are null.
			mItemTextView = itemView.findViewById(R.id.static_textview);
			mImageView = itemView.findViewById(R.id.static_imageview);
		}
	}
}
