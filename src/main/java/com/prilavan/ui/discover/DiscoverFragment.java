/*
 * Shows the discover screen: a two-column grid of static categories and a horizontal row of
 * dynamic ones. Both lists come from one load interactor call, which runs each time a view is
 * created. Tapping a category or the search field starts SearchActivity through the host activity
 * with request code 1, passing the category type as the search criteria. The dynamic adapter needs
 * the view's measured width, so it is built in a posted runnable, and the dynamic result callback
 * waits until that runnable has run. Progress in MainActivity is hidden when the dynamic images
 * report loaded or the dynamic load fails.
 */
package com.prilavan.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.ILoadCategoriesInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Category;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.search.SearchActivity;

import java.util.List;

import javax.inject.Inject;

public class DiscoverFragment extends ABaseFragment
		implements CategoryListener {
	private RecyclerView staticRecyclerView;
	private RecyclerView dynamicRecyclerView;

	private StaticCategoryAdapter mStaticAdapter;
	private DynamicCategoryAdapter mDynamicAdapter;

	/**
	 * Called from the injection done in onAttach; the three interactor fields stay null until
	 * then, so nothing that uses them may run before attach.
	 */
	@Inject
	void injection(ILoadCategoriesInteractor interactor,
	               IUpdateCategoriesInteractor updateCategoriesInteractor,
	               IMPMainScreenDataInteractor mainScreenDataInteractor) {
		loadCategoriesInteractor = interactor;
		this.updateCategoriesInteractor = updateCategoriesInteractor;
		this.mainScreenDataInteractor = mainScreenDataInteractor;
	}

	@Override
	public void onAttach(Context context) {
		// Injects before calling super, so the interactors are already set when the base class's
		// attach runs.
		FXCMApp.getAppComponent().inject(this);
		super.onAttach(context);
	}

	private ILoadCategoriesInteractor loadCategoriesInteractor;
	private IUpdateCategoriesInteractor updateCategoriesInteractor;
	private IMPMainScreenDataInteractor mainScreenDataInteractor;
	private int loadCount;

	public DiscoverFragment() {
		loadCount = 0;
	}

	public static DiscoverFragment newInstance() {
		final DiscoverFragment fragment = new DiscoverFragment();
		final Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_discover, container, false);

		final TextView searchEditText = view.findViewById(R.id.search_textview);
		// Opens a free search: CategoryType.NONE is sent as the criteria with no category id, and
		// the activity starts it, so the result goes to the activity rather than this fragment.
		searchEditText.setOnClickListener((v) -> {
			final Intent intent = new Intent(getContext(), SearchActivity.class);
			intent.putExtra("search_criteria", (Parcelable) CategoryType.NONE);
			requireActivity().startActivityForResult(intent, 1);
		});

		staticRecyclerView = view.findViewById(R.id.static_recyclerview);
		// With nested scrolling off, the grid moves with its scrolling parent instead of scrolling
		// on its own.
		staticRecyclerView.setNestedScrollingEnabled(false);
		staticRecyclerView.setHasFixedSize(true);
		final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
		staticRecyclerView.setLayoutManager(layoutManager);
		staticRecyclerView.addItemDecoration(new SpacesItemDecoration(getResources().getDimensionPixelSize(R.dimen.default_padding_half)));
		// The adapter starts empty and is attached to the grid only when the static list arrives.
		mStaticAdapter = new StaticCategoryAdapter(this);

		dynamicRecyclerView = view.findViewById(R.id.dynamic_recyclerview);
		dynamicRecyclerView.setHasFixedSize(true);
		dynamicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

		// the dynamic adapter needs the measured width of the view
		view.post(() -> {
			final int width = view.getWidth();
			mDynamicAdapter = new DynamicCategoryAdapter(this, width, this);
		});

		// Loaded for each new view (also one rebuilt without onCreate): the result callbacks fill
		// the recycler views and adapters built above and in the posted runnable.
		loadCategories();
		return view;
	}

	/**
	 * Only runs the update interactor with the caller's listener; this method does not reload the
	 * lists shown here itself.
	 */
	public void updateCategories(final ISimpleResponseListener responseListener) {
		updateCategoriesInteractor.execute(responseListener);
	}

	private void loadCategories() {
		// The first listener receives the static list and the second the dynamic list.
		loadCategoriesInteractor.execute(new IDataResponseListener<List<Category>>() {
			@Override
			public void onDataLoaded(final List<Category> staticList) {
				// A null list leaves the grid without an adapter, and a failed static load does
				// nothing at all.
				if (staticList != null) {
					mStaticAdapter.setCategories(staticList);
					staticRecyclerView.setAdapter(mStaticAdapter);
				}
			}

			@Override
			public void onDataLoadFailed() {
			}
		}, new IDataResponseListener<List<Category>>() {
			@Override
			public void onDataLoaded(final List<Category> dynamicList) {
				if (mDynamicAdapter == null) { // made by the runnable onCreateView posts: come after it
					// Re-posts this same callback with the same list, trying again until the width
					// runnable has built the adapter.
					dynamicRecyclerView.post(() -> onDataLoaded(dynamicList));
					return;
				}
				if (dynamicList != null) {
					if (dynamicList.size() == 1) { //centering a single item
						final ConstraintLayout.LayoutParams layoutParams =
								(ConstraintLayout.LayoutParams) dynamicRecyclerView.getLayoutParams();
						layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
						dynamicRecyclerView.setLayoutParams(layoutParams);
					}
					mDynamicAdapter.setCategories(dynamicList);
					// The adapter is attached only here, so the row binds items, and so starts
					// image loads, only once categories exist.
					dynamicRecyclerView.setAdapter(mDynamicAdapter);
				}
			}

			@Override
			public void onDataLoadFailed() {
				// After a failed dynamic load no images will report loaded, so progress is hidden
				// here instead.
				hideProgress();
			}
		});
	}

	@Override
	protected void sendStatistics() {
		mainScreenDataInteractor.execute(ScreenName.DISCOVER.getValue());
	}

	@Override
	public void onCategorySelected(final Category category, final CategoryType type) {
		final Intent intent = new Intent(getContext(), SearchActivity.class);
		// Only the category id travels, with its type as the Parcelable criteria, so the search
		// screen knows which list the tap came from.
		intent.putExtra("search_category", category.getId());
		intent.putExtra("search_criteria", (Parcelable) type);
		requireActivity().startActivityForResult(intent, 1);
	}

	@Override
	public void onImagesLoaded() {
		hideProgress();
	}

	/**
	 * Casts the host to MainActivity, so hosting this fragment in any other activity makes this
	 * throw ClassCastException.
	 */
	private void hideProgress() {
		((MainActivity) requireActivity()).hideProgressBar();
	}
}
