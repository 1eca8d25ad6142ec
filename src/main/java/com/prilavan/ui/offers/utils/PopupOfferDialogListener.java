/*
 * Handles the two buttons of a popup dialog for one offer. The negative button closes the dialog.
 * The positive button runs a trades check for the offer's symbol, and the Boolean outcome is
 * reported to the listener given at construction.
 */
package com.prilavan.ui.offers.utils;

import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.callback.IValueResponseListener;
import com.prilavan.domain.interactor.interf.ICheckTradesInteractor;
import com.prilavan.ui.dialog.PopupDialogFragment;

public class PopupOfferDialogListener implements PopupDialogFragment.IDialogButtonListener {

    private final OfferEntity offer;
    private final IValueResponseListener<Boolean> valueResponseListener;
    private final ICheckTradesInteractor checkTradesInteractor;

    public PopupOfferDialogListener(OfferEntity offer, IValueResponseListener<Boolean> valueResponseListener, ICheckTradesInteractor checkTradesInteractor) {
        this.offer = offer;
        this.valueResponseListener = valueResponseListener;
        this.checkTradesInteractor = checkTradesInteractor;
    }

    @Override
    public void onNegativeButtonClick(PopupDialogFragment dialogFragment) {
        dialogFragment.dismiss();
    }

    @Override
    public void onPositiveButtonClick(PopupDialogFragment dialogFragment) {
        // The dialog is not dismissed here, and the answer goes to valueResponseListener instead
        // of to this class.
        checkTradesInteractor.execute(offer.getSymbol(), valueResponseListener);
    }
}
