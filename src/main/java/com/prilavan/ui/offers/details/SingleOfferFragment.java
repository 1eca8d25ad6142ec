/*
 * Shows one offer in a small panel: instrument name, last update time, bid and ask with direction
 * colors, low, high and spread. The fragment loads no data itself; the host pushes OfferEntity
 * objects through onItemUpdated, and the fragment redraws only while resumed and visible. The
 * lifecycle order matters: onAttach injects, onCreate fetches the price and color helpers,
 * onCreateView binds the views, and onResume reloads the pip-mode and time-zone settings that
 * updateUI reads. When dropdown mode is on, a tap lists the subscribed instruments, and picking
 * one makes OfferDetailsActivity switch its offer id and reload.
 */
package com.prilavan.ui.offers.details;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.InstrumentDescriptorEntity;
import com.prilavan.db.entity.OfferEntity;
import com.prilavan.domain.interactor.interf.IGetSubbedInstrumentsInteractor;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.util.ColorUtil;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.SharedPrefsUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

/**
 * Class to display a single offer.
 */
public class SingleOfferFragment extends ABaseFragment implements View.OnClickListener {

    /**
     * Keys into the arguments bundle. OFFER_ID is also reused as the tag of the picker dialog.
     */
    public static final String OFFER_ID = "offer_id";
    public static final String DROPDOWN_ENABLED = "dropdown_enabled";
    private IGetSubbedInstrumentsInteractor getSubbedInstrumentsInteractor;
    private View instrumentContainer;
    /**
     * Called by SingleOfferFragment_MembersInjector during the inject call in onAttach.
     */
    @Inject
    void injection(IGetSubbedInstrumentsInteractor getSubbedInstrumentsInteractor) {
        this.getSubbedInstrumentsInteractor = getSubbedInstrumentsInteractor;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the interactor field is set before any later
        // lifecycle callback or click can use it.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    /**
     * Stays null until the first onItemUpdated call. After that, the same object is updated in
     * place rather than replaced.
     */
    private OfferEntity mOffer;
    private PriceUtils mPriceUtils;
    private ColorUtil mColorUtil;
    /**
     * Read in onResume, so it stays null until the fragment first resumes.
     */
    private Setting pipMode;
    private Setting mTimeZoneSetting;
    private TextView instrumentTextView;
    private TextView dateTextView;
    private TextView bidTextView;
    private TextView askTextView;
    private TextView lowTextView;
    private TextView highTextView;
    private TextView spreadTextView;

    /**
     * The values go into the arguments bundle rather than into fields, so they survive when the
     * system recreates the fragment.
     */
    public static SingleOfferFragment newInstance(String offerId, boolean dropdownEnabled) {
        Bundle args = new Bundle();
        args.putString(OFFER_ID, offerId);
        args.putBoolean(DROPDOWN_ENABLED, dropdownEnabled);
        SingleOfferFragment fragment = new SingleOfferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String offerId = getArguments().getString(OFFER_ID);
        mPriceUtils = PriceUtils.getInstance();
        mColorUtil = ColorUtil.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    
        View view = inflater.inflate(R.layout.item_offer, container, false);
        boolean dropdownEnabled = getArguments().getBoolean(DROPDOWN_ENABLED);
        // Only in dropdown mode does the container get a click listener and the arrow become
        // visible. Otherwise instrumentContainer stays null and onClick is never triggered from
        // this view.
        if (dropdownEnabled) {
            instrumentContainer = view.findViewById(R.id.instrument_container);
            instrumentContainer.setOnClickListener(this);
            view.findViewById(R.id.dropdown_arrow).setVisibility(View.VISIBLE);
        }
        instrumentTextView = (TextView) view.findViewById(R.id.instrument_textview);
        dateTextView = (TextView) view.findViewById(R.id.info_textview);
    
        bidTextView = (TextView) view.findViewById(R.id.bid_textview);
        askTextView = (TextView) view.findViewById(R.id.ask_textview);
        lowTextView = (TextView) view.findViewById(R.id.low_textview);
        highTextView = (TextView) view.findViewById(R.id.high_textview);
        spreadTextView = (TextView) view.findViewById(R.id.spread_textview);
        // Loaded here and again in onResume, so a format change made while the fragment is paused
        // is used on the next redraw.
        mTimeZoneSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
        return view;
    }

    /**
     * Needs a non-null mOffer and bound views. It is reached only from onItemUpdated, after mOffer
     * has been assigned and the fragment is resumed and visible.
     */
    private void updateUI() {

        String displayName = mPriceUtils.getDisplayName(mOffer);
        // A name longer than 8 characters, for example 9, gets two lines. The limit is never
        // lowered again for this view instance.
        if (displayName.length() > 8) {
            instrumentTextView.setMaxLines(2);
        }
        instrumentTextView.setText(displayName);
        String lastUpdateTime = DateTimeUtil.getDate(
                mOffer.getTime(),
                "HH:mm:ss",
                mTimeZoneSetting
        );
        // The label is joined with the offer time formatted as HH:mm:ss using the time-zone
        // setting.
        dateTextView.setText(getString(R.string.LbLastUpdate) + lastUpdateTime);

        mColorUtil.setPriceColors(mOffer.getBidDirection(), bidTextView);
        bidTextView.setText(mPriceUtils.formatPrice(
                mOffer.getDigits(),
                mOffer.getPointSize(),
                mOffer.getBid())
        );

        mColorUtil.setPriceColors(mOffer.getAskDirection(), askTextView);
        askTextView.setText(mPriceUtils.formatPrice(
                mOffer.getDigits(),
                mOffer.getPointSize(),
                mOffer.getAsk())
        );

        lowTextView.setText(mPriceUtils.formatPip(mOffer.getLow(), mOffer.getDigits(), pipMode));
        highTextView.setText(mPriceUtils.formatPip(mOffer.getHigh(), mOffer.getDigits(), pipMode));

        // This runs before setText below, so the text read from spreadTextView is the value shown
        // by the previous update, not the new spread. The returned color resource is applied
        // afterwards.
        final int colorId = mColorUtil.setSpreadColors(
                mOffer.getSpread(), spreadTextView.getText().toString());
        // The spread is shown rounded to one decimal place.
        spreadTextView.setText(mPriceUtils.roundDouble(mOffer.getSpread(), 1));

        spreadTextView.setTextColor(
                ContextCompat.getColor(getContext(), colorId));

    }

    @Override
    public void onResume() {
        // Settings are reloaded on every resume so changes made elsewhere take effect on the next
        // redraw. onResume does not redraw by itself.
        pipMode = SharedPrefsUtil.getInstance()
                .findSettingById("general_settings", R.string.OLhalfPipMode);
        mTimeZoneSetting = mSharedPrefs.findSettingById("general_settings", R.string.OLdateViewFormat);
        super.onResume();
    }

    /**
     * The first offer is stored by reference, and later ones are merged into it with update(). The
     * data is kept even when the UI is not redrawn. A paused or hidden fragment therefore shows
     * the old values until the next update arrives after it becomes visible again.
     */
    public void onItemUpdated(OfferEntity offer) {
        if (mOffer == null) {
            mOffer = offer;
        } else {
            mOffer.update(offer);
        }
        if (isResumed() && isVisible()) {
            updateUI();
        }
    }

    @Override
    public void onClick(View v) {
        // The result arrives in a callback, and the fragment may have been detached by then, so
        // nothing is built unless it is still added.
        getSubbedInstrumentsInteractor.execute(instruments -> {
            if (!isAdded()) {
                return;
            }
            List<PickerItem> list = new ArrayList<>();
            // Each picker item's id is its index in the instrument list. An item is checked only
            // when its offer id matches the offer currently shown, and none is checked while
            // mOffer is null.
            for (int i = 0; i < instruments.size(); i++) {
                InstrumentDescriptorEntity descriptor = instruments.get(i);
                boolean isChecked = mOffer != null && descriptor.getOfferId().equals(mOffer.getOfferId());
                list.add(new PickerItem(i, descriptor.getSymbol(), isChecked));
            }
            PopupDialogFragment dialog = PopupDialogFragment.newInstance(
                    getString(R.string.TabWatchlist), list, getString(R.string.BtnCancel), null);
            // The picked item is matched back to a descriptor by comparing its value with each
            // symbol. The first match wins, and if no symbol matches, nothing happens and the
            // dialog stays open.
            dialog.setItemPickerListener(item -> {
                ListIterator<InstrumentDescriptorEntity> iter = instruments.listIterator();
                while (iter.hasNext()) {
                    InstrumentDescriptorEntity descriptor = iter.next();
                    if (!descriptor.getSymbol().equals(item.getValue())) {
                        continue;
                    }
                    // The cast requires the host to be OfferDetailsActivity.
                    OfferDetailsActivity activity = ((OfferDetailsActivity) getActivity());
                    if (activity != null) {
                        // The new id must be set before updateOffer so the reload uses the picked
                        // instrument.
                        activity.setOfferId(descriptor.getOfferId());
                        activity.updateOffer();
                    }
                    dialog.dismiss();
                    break;
                }
            });
            if (isAdded()) {
                dialog.show(getParentFragmentManager(), OFFER_ID);
            }
        });
    }

}
