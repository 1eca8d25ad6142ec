/*
 * Lets the user reorder and remove watchlist entries. onCreate injects dependencies, sets up a
 * drag-enabled list and fills EditOffersAdapter from the cached offers interactor. Dragging
 * renumbers every offer's local order. Removing an offer goes through a confirmation dialog, a
 * trade check and an unsubscribe before the item leaves the adapter. Both the toolbar Done action
 * and the back button end the screen with RESULT_OK.
 */
package com.prilavan.ui.search;

import android.app.Activity;
import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.domain.interactor.interf.IGetCachedOffersInteractor;
import com.prilavan.domain.interactor.interf.ISymbolsInteractor;
import com.prilavan.domain.interactor.interf.IUpdateCategoriesInteractor;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.api_helpers.interf.IApiUIHelper;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.WrapContentLinearLayoutManager;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.ui.offers.edit_adapter.EditOffersAdapter;
import com.prilavan.ui.offers.utils.IOfferRemovedListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class EditOffersActivity
		extends ABaseActivity
		implements IOfferRemovedListener {

	public final static String UPDATE_OFFERS = "update_offers";
	public final static int REQUEST_CODE = 4;

	private RecyclerView mEditOffersRecyclerView;
	private EditOffersAdapter mEditOffersAdapter;
	private List<OfferEntity> mPendingOfferList;

	private IUpdateCategoriesInteractor updateCategoriesInteractor;
	private ICheckTradesInteractor checkTradesInteractor;
	private ISymbolsInteractor symbolsInteractor;
	private IApiUIHelper apiUIHelper;
	private IGetCachedOffersInteractor getOfferListInteractor;

	@Inject
	void injection(final IUpdateCategoriesInteractor updateCategoriesInteractor,
				   final ICheckTradesInteractor checkTradesInteractor,
				   final ISymbolsInteractor symbolsInteractor,
				   final IGetCachedOffersInteractor getOfferListInteractor,
				   final IApiUIHelper apiUIHelper) {
		this.updateCategoriesInteractor = updateCategoriesInteractor;
		this.checkTradesInteractor = checkTradesInteractor;
		this.symbolsInteractor = symbolsInteractor;
		this.getOfferListInteractor = getOfferListInteractor;
		this.apiUIHelper = apiUIHelper;
	}

	/**
	 * Set while an update-categories request is in flight and cleared by either callback, so
	 * updateCategories has at most one request running at a time.
	 */
	private boolean mUpdatePending;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Injection runs before super.onCreate so that the fields of both this class and
		// ABaseActivity are set before base setup or the interactor call below can use them.
		FXCMApp.getAppComponent().inject(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_offers);

		// The Done action is routed to onBackPressed, so it behaves exactly like the back button.
		initToolbar(getString(R.string.edit_watchlist), false, ToolbarAction.DONE, this::onBackPressed);
		setToolbarStyle(ToolbarStyle.DARK);

		mPendingOfferList = new ArrayList<>();

		mEditOffersRecyclerView = this.findViewById(R.id.edit_offers_recyclerview);
		mEditOffersRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.VERTICAL, false));

		//drag & drop calls
		final RecyclerView recyclerView = mEditOffersRecyclerView;
		initItemTouchHelper(recyclerView);

		mEditOffersAdapter = new EditOffersAdapter(this);
		mEditOffersRecyclerView.setAdapter(mEditOffersAdapter);

		//cached offers
		getOfferListInteractor.execute(true, new IDataResponseListener<List<SimpleOfferEntity>>() {
			@Override
			public void onDataLoaded(final List<SimpleOfferEntity> offerList) {
				// The adapter starts empty and is filled only here; a failed load leaves it empty.
				mEditOffersAdapter.setOfferList(offerList);
			}

			@Override
			public void onDataLoadFailed() {
				//no offer list
			}
		});
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	/**
	 * Drag only: getMovementFlags gives no swipe directions, so onSwiped never has work to do, and
	 * a long press starts the drag in any of the four directions.
	 */
	private void initItemTouchHelper(final RecyclerView recyclerView) {
		final ItemTouchHelper.Callback moveTouchCallback = new ItemTouchHelper.Callback() {
			@Override
			public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
				return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG,
						ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END);
			}

			@Override
			public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
				// The adapter moves the item first, and the loop below then numbers the whole list
				// by its new positions. Example: if the list is now [C, A, B], C gets local order
				// 1, A gets 2 and B gets 3.
				mEditOffersAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition()); //moving in ui
				final List<SimpleOfferEntity> list = mEditOffersAdapter.getOfferList(); //change order in list

				// With no list there is nothing to renumber, and returning false reports to
				// ItemTouchHelper that no move was made.
				if (list == null) {
					return false;
				}

				for (int i = 0; i < list.size(); i++) { //changing order locally
					final SimpleOfferEntity simpleOfferEntity = list.get(i);
					simpleOfferEntity.setLocalOrder(i + 1); //i start from zero that's why we increment
					list.set(i, simpleOfferEntity);
				}

				return true;
			}

			@Override
			public boolean isLongPressDragEnabled() {
				return true;
			}

			@Override
			public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
			}
		};

		final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(moveTouchCallback);
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	private void updateCategories() {
		// A call made while a request is pending is dropped, not queued.
		if (mUpdatePending) {
			return;
		}

		mUpdatePending = true;

		updateCategoriesInteractor.execute(new ISimpleResponseListener() {
			@Override
			public void onRequestCompleted() {
				mUpdatePending = false;
			}

			@Override
			public void onRequestFailed() {
				mUpdatePending = false;
			}
		});
	}

	/**
	 * Removal flow: the user confirms, then checkTradesInteractor decides whether the symbol may
	 * go. Only a symbol without trades is unsubscribed and then taken out of the adapter; the
	 * cancel button, a symbol with trades and a failed unsubscribe all leave the list as it is.
	 */
	@Override
	public void onOfferRemoved(final SimpleOfferEntity offer) {
		//confirmation dialog
		showDialog(getString(R.string.remove_symbol, offer.getSymbol()), getString(R.string.remove), getString(R.string.BtnCancel), new PopupDialogFragment.IDialogButtonListener() {
			@Override
			public void onNegativeButtonClick(final PopupDialogFragment dialog) {
				dialog.dismiss();
			}

			@Override
			public void onPositiveButtonClick(final PopupDialogFragment dialog) { //remove offer
				checkTradesInteractor.execute(offer.getSymbol(), hasTrades -> {
					//no trades, good to remove
					if (!hasTrades) {
						// The progress shown here is dismissed by either unsubscribe callback, but
						// only while mIsActive is set.
						showProgress(getString(R.string.removing_offer), null);

						symbolsInteractor.unsubscribe(offer.getSymbol(), new ISimpleResponseListener() {
							@Override
							public void onRequestCompleted() {
								// Categories are refreshed through the guarded updateCategories,
								// so a removal during a pending refresh does not start a second
								// one.
								updateCategories();
								mEditOffersAdapter.removeItem(offer);
								if (mIsActive) {
									dismissProgress();
								}
							}

							@Override
							public void onRequestFailed() {
								// On failure the adapter keeps the offer; the newest pending
								// entry, if there is one, is dropped and the trades message is
								// shown.
								if (mPendingOfferList.size() > 0) {
									mPendingOfferList.remove(mPendingOfferList.size() - 1);
								}

								final String errorMsg = getString(R.string.MsgCurrencyHasTrades);
								if (mIsActive) {
									showError(errorMsg);
									dismissProgress();
								}
							}
						});
					}

					//invalid remove, has trades
					else {
						// Unlike the unsubscribe callbacks, this error is shown without checking
						// mIsActive.
						showError(getString(R.string.MsgCurrencyHasTrades));
					}
				});
			}
		});
	}
}
