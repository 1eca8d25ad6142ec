/*
 * Screen for creating a price alert, or editing one when the intent carries a PriceAlert under
 * ALERT. onCreate sets up the account picker and requests cached offers with this activity as the
 * listener. onDataLoaded then fills the symbol and condition pickers, picks the current offer and
 * starts an asynchronous lookup of its instrument. Submitting copies the form into the PriceAlert
 * and sends it through addAlertInteractor, and onRequestCompleted finishes with RESULT_OK. Live
 * offer updates refresh the rate and the generated message through updateFields. addAlert reads
 * mCurrentInstrument, which only the instrument callbacks fill.
 */
package com.prilavan.ui.alerts;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilavan.FXCMApp;
import com.prilavan.db.entity.InstrumentEntity;
import com.prilavan.db.entity.SimpleOfferEntity;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.callback.IDataUpdateListener;
import com.prilavan.domain.callback.ISimpleResponseListener;
import com.prilavan.domain.interactor.GetCachedOffersInteractor;
import com.prilavan.domain.interactor.interf.IAddAlertInteractor;
import com.prilavan.domain.interactor.interf.IDeleteAlertInteractor;
import com.prilavan.domain.interactor.interf.IGetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.IMPMainEventInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.AlertCondition;
import com.prilavan.model.local.PickerItem;
import com.prilavan.model.local.PriceAlert;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.remote.AccountModel;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.AForexKeyboardActivity;
import com.prilavan.view.PickerButton;
import com.prilavan.view.RangeItem;
import com.prilavan.view.ToggleButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddAlertActivity extends AForexKeyboardActivity
        implements ISimpleResponseListener,
        IDataResponseListener<List<SimpleOfferEntity>>,
        IDataUpdateListener<SimpleOfferEntity>, PickerButton.PickerListener,
        RangeItem.ValueClickListener {

    /**
     * Method injection; onCreate triggers it through the app component before super.onCreate.
     */
    @Inject void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor,
                           IMPMainEventInteractor mpMainEventInteractor,
                           GetCachedOffersInteractor getCachedOffersInteractor,
                           IAddAlertInteractor addAlertInteractor,
                           IDeleteAlertInteractor deleteAlertInteractor,
                           IGetInstrumentInteractor getInstrumentInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.mpMainEventInteractor = mpMainEventInteractor;
        this.getCachedOffersInteractor = getCachedOffersInteractor;
        this.addAlertInteractor = addAlertInteractor;
        this.deleteAlertInteractor = deleteAlertInteractor;
        this.getInstrumentInteractor = getInstrumentInteractor;
    }

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IMPMainEventInteractor mpMainEventInteractor;
    private GetCachedOffersInteractor getCachedOffersInteractor;
    private IAddAlertInteractor addAlertInteractor;
    private IGetInstrumentInteractor getInstrumentInteractor;

    private PriceAlert mAlert;

    private SimpleOfferEntity mCurrentOffer;
    private InstrumentEntity mCurrentInstrument;

    private EditText messageEdittext;
    private RangeItem rateRangeItem;
    private ToggleButton bidAskToggle;
    private PickerButton mAccountPicker;
    private PickerButton conditionsPicker;
    private PickerButton symbolPicker;
    private IDeleteAlertInteractor deleteAlertInteractor;
    private boolean mEditMode;
    /**
     * This turns true on the first touch of the message field, and from then on updateEditText no
     * longer overwrites what the user typed.
     */
    private boolean mUserEdited = false;
    /**
     * Set in onDataLoaded and later grown or shrunk by onDataAdded and onDataRemoved; getOffer
     * searches it when a symbol is picked.
     */
    private List<SimpleOfferEntity> mOfferList;

    public static final String URL = "url";
    public static final String ALERT = "mAlert";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FXCMApp.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alert);

        messageEdittext = findViewById(R.id.message_edittext);
        rateRangeItem = findViewById(R.id.rate_rangeitem);
        mAccountPicker = findViewById(R.id.account_picker);
        bidAskToggle = findViewById(R.id.bidask_toggle);
        conditionsPicker = findViewById(R.id.condition_picker);
        symbolPicker = findViewById(R.id.symbol_picker);

        // If the extra is missing this is null, and the screen runs in add mode.
        mAlert = getIntent().getParcelableExtra(ALERT);
        messageEdittext.setOnTouchListener((view, motionEvent) ->{
            mUserEdited = true;
            // Returning false lets the EditText still handle the touch, for focus and cursor
            // placement.
            return false;
        });

        mEditMode = mAlert != null;

        findViewById(R.id.cancel_button).setVisibility(View.GONE);
        Button midButton = findViewById(R.id.mid_button);
        if (mEditMode) {
            midButton.setVisibility(View.VISIBLE);
            midButton.setText(getString(R.string.BtnDelete));
            midButton.setOnClickListener(view -> deleteAlert());
        }

        String title = getString(mEditMode ? R.string.edit_alert: R.string.add_alert);
        initToolbar(title, true, ToolbarAction.NONE, null);

        Button submitButton = findViewById(R.id.submit_button);
        submitButton.setText(getString(mEditMode ? R.string.BtnUpdate: R.string.BtnSave));
        submitButton.setOnClickListener(view -> addAlert());

        mAccountPicker.setTitle(getString(R.string.LbAccountId));
        List<AccountModel> accounts = mSharedPrefs.getAccounts();
        // The account can only be changed when there is more than one account.
        mAccountPicker.setEnabled(accounts.size() > 1);
        String[] items = new String[accounts.size()];
        int selectedItem = 0;
        // selectedItem becomes the index of the current account, or stays 0 if none matches; with
        // accounts A, B, C and current B it is 1.
        for (int i = 0; i < accounts.size(); i++) {
            items[i] = accounts.get(i).getAccountId();
            if (items[i].equals(mSharedPrefs.getCurrentAccountId())) {
                selectedItem = i;
            }
        }
        mAccountPicker.setPickerItems(items);
        if (mEditMode) {
            mAccountPicker.setSelectedItem(mAlert.getAccount());
        } else {
            mAccountPicker.setSelectedItem(selectedItem);
        }
        // Offers are requested only after the pickers are bound, because the load callback fills
        // them.
        loadOffers();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mForexKeyboard = getForexKeyboard();
        rateRangeItem.setValueClickListener(this);
    }

    private void setOfferSpecificData(List<SimpleOfferEntity> offerList){
        if (offerList.size() == 0) {
            showErrorAndFinish(getString(R.string.no_symbols_found_error));
            return;
        }

        List<PickerItem> list = new ArrayList<>();
        for(int i=0; i<offerList.size(); i++ ){
            SimpleOfferEntity offer = offerList.get(i);
            list.add(new PickerItem(i, offer.getOfferId(), offer.getSymbol(), i == 0));
            // The offer's string id is compared with the alert's numeric id turned into text, so
            // offer id 7 matches "7".
            if (mEditMode && offer.getOfferId().equals(String.valueOf(mAlert.getOfferId()))){
                mCurrentOffer = offer;
            }
        }

        symbolPicker.setPickerItems(list);

        // In add mode, or when the alert's offer is not in the list, the first offer is used.
        if (mCurrentOffer == null){
            mCurrentOffer = offerList.get(0);
        }

        // The instrument arrives asynchronously; addAlert later reads its price stream id and its
        // bid and ask adjustments.
        getInstrumentInteractor.execute(mCurrentOffer.getOfferId(), instrument -> {
            mCurrentInstrument = instrument;
            System.out.println("pstream: " + mCurrentInstrument.getSymbol() + ", " + mCurrentInstrument.getPriceStreamId());
        });

        boolean bidAsk = false;

        if (mEditMode) {
            // A stored side of "B" turns the toggle on, and on means the ask price is used (see
            // the toggle listener); add mode starts on bid.
            bidAsk = mAlert.getBuySell().equals("B") ? true : false;
        }

        bidAskToggle.setToggleOn(bidAsk);
        // Switching sides resets the rate to the current offer's ask or bid.
        bidAskToggle.setToggleListener(() -> {
            double price = bidAskToggle.isToggleOn() ? mCurrentOffer.getAsk() : mCurrentOffer.getBid();
            rateRangeItem.setValue(price, true);
        });

        symbolPicker.setEditable(false);
        symbolPicker.setTitle(getString(R.string.CHdrSymbol));
        symbolPicker.setPickerListener(this);

        conditionsPicker.setEditable(false);
        conditionsPicker.setPickerItems(AlertCondition.toStringArray(this));
        if(mEditMode){
            conditionsPicker.setSelectedItem(AlertCondition.fromValue(mAlert.getCondition(), this));
        }else {
            conditionsPicker.setSelectedItem(0);
        }
        conditionsPicker.setTitle(getString(R.string.condition));
        // Picking a condition rebuilds the message unless the user has edited it.
        conditionsPicker.setPickerListener(pickerItem -> updateEditText());

        if (mEditMode) {
            updateEditText();
        }

        if (mEditMode) {
            // In edit mode the stored message replaces the generated text from the call above.
            messageEdittext.setText(mAlert.getMessage());
        }

        updateFields(mCurrentOffer);

    }

    private void loadOffers() {
        getCachedOffersInteractor.execute(false, this);
    }

    /**
     * The message is the symbol, condition text and rate text joined by spaces, so EUR/USD,
     * condition X and rate 1.10500 give "EUR/USD X 1.10500".
     */
    private void updateEditText() {
        if (mUserEdited){
            return;
        }
        String msg = mCurrentOffer.getSymbol() + " " + conditionsPicker.getText() + " " +
                rateRangeItem.getEditText().getText().toString();
        messageEdittext.setText(msg);
    }

    private void deleteAlert() {
        String deviceToken = mSharedPrefs.getDeviceToken();
        // The delete request is sent and the screen closes with RESULT_OK without waiting for any
        // reply.
        deleteAlertInteractor.execute(deviceToken, mAlert.getId());

        sendAlertStatistics(false);
        setResult(RESULT_OK);
        this.finish();
    }

    private void addAlert() {
        String message = messageEdittext.getText().toString();
        // Only an exactly empty message is rejected; a message of spaces is accepted.
        if(message.equals("")){
            showError(getString(R.string.alert_msg_error));

            return;
        }

        boolean isNewAlert = !mEditMode;
        // In edit mode the existing PriceAlert is changed in place.
        if (isNewAlert){
            mAlert = new PriceAlert();
        }
        mAlert.setAccount(mAccountPicker.getText());
        mAlert.setBuySell(bidAskToggle.isToggleOn() ? "B" : "S");
        // The picker's selected index is used as an index into AlertCondition.values().
        mAlert.setCondition(AlertCondition.values()[conditionsPicker.getSelectedId()].getValue());
        mAlert.setOfferId(Integer.parseInt(symbolPicker.getSelectedValueId()));
        mAlert.setMessage(message);
        mAlert.setPrice(rateRangeItem.getValue());
        // The markup follows the same side as the toggle: the ask adjustment when it is on, the
        // bid adjustment when it is off.
        mAlert.setMarkup(bidAskToggle.isToggleOn()
                ? mCurrentInstrument.getAskAdjustment()
                : mCurrentInstrument.getBidAdjustment());
        mAlert.setPriceStreamId(mCurrentInstrument.getPriceStreamId());

        String deviceToken = mSharedPrefs.getDeviceToken();
        sendAlertStatistics(true);
        // The outcome comes back through onRequestCompleted or onRequestFailed.
        addAlertInteractor.execute(deviceToken, mAlert, isNewAlert, this);
    }

    @Override
    public void onRequestCompleted() {
        setResult(RESULT_OK);
        this.finish();
    }

    /**
     * This selects the offer's symbol and sets the rate field from either the live quote or the
     * alert. In edit mode every call, including live updates from onDataChanged, sets the rate
     * back to the alert's stored price. In add mode each call uses the current bid or ask and
     * rebuilds the message.
     */
    private void updateFields(SimpleOfferEntity offer) {
        symbolPicker.setSelectedItem(offer.getSymbol());
        double price = bidAskToggle.isToggleOn() ? offer.getAsk() : offer.getBid();
        if (mEditMode) {
            price = mAlert.getPrice();
        }
        // The point size and digits set the rate field's step and precision.
        rateRangeItem.setValues(price, offer.getPointSize(),
                offer.getDigits());

        if (!mEditMode) {
            updateEditText();
        }
    }

    @Override
    public void onRequestFailed() {
        showError(getString(R.string.add_alert_error));
    }

    private void sendAlertStatistics(boolean addAlert) {
        ScreenName screenName = ScreenName.ADD_ALERT;
        screenName.setValue("alerts_addAlert_confirmation");
        String symbol = mCurrentOffer.getSymbol();
        EventAction action = addAlert ? EventAction.ADD_PRICE_ALERT : EventAction.REMOVE_PRICE_ALERT;
        // The event label is "Price Alert|" followed by the symbol and the condition text,
        // separated by "|".
        String event = "Price Alert|" + symbol + "|" + conditionsPicker.getText();
        mpMainEventInteractor.execute(screenName.getValue(), EventCategory.ALERTS, action,
                symbol, event, null, null, null);
    }

    @Override
    protected void sendStatistics() {
        mpMainScreenDataInteractor.execute(ScreenName.ADD_ALERT.getValue());
    }

    @Override
    public void onDataLoaded(List<SimpleOfferEntity> itemList) {
        mOfferList = itemList;
        setOfferSpecificData(itemList);
    }

    @Override
    public void onDataLoadFailed() {
        showErrorAndFinish(getString(R.string.no_symbols_found_error));
    }

    @Override
    public void onDataAdded(SimpleOfferEntity offerEntity) {
        // Uses equals on the entities, so an offer that is already present is not added a second
        // time.
        if (!mOfferList.contains(offerEntity)){
            mOfferList.add(offerEntity);
        }
    }

    @Override
    public void onDataChanged(SimpleOfferEntity offerEntity) {
        // Updates are ignored until an offer has been chosen, and then only the selected offer's
        // updates are applied.
        if (mCurrentOffer == null){
            return;
        }

        if (offerEntity.getOfferId().equals(mCurrentOffer.getOfferId())) {
            mCurrentOffer = offerEntity;
            updateFields(offerEntity);
        }
    }

    @Override
    public void onDataRemoved(SimpleOfferEntity offerEntity) {
        int index = mOfferList.indexOf(offerEntity);
        if (index >= 0){
            mOfferList.remove(index);
        }
    }

    @Override
    public void onPickerItemClicked(PickerItem pickerItem) {
        // getOffer returns null when no offer has the picked id.
        SimpleOfferEntity offer = getOffer(pickerItem.getValueId());
        mCurrentOffer = offer;
        updateFields(offer);
        // The instrument is looked up again so that addAlert uses the newly picked symbol's stream
        // id and adjustments.
        getInstrumentInteractor.execute(mCurrentOffer.getOfferId(), instrument -> {
            mCurrentInstrument = instrument;
            System.out.println("pstream: " + mCurrentInstrument.getSymbol() + ", " + mCurrentInstrument.getPriceStreamId());
        });
    }

    private SimpleOfferEntity getOffer(String offerId){
        for(SimpleOfferEntity offer: mOfferList){
            if (offer.getOfferId().equals(offerId)) {
                return offer;
            }
        }
        return null;
    }

    @Override
    public void onValueClicked(RangeItem rangeItem) {
        final EditText editText = rangeItem.getEditText();
        double minIncrement = rangeItem.getMinIncrement();
        int digits = rangeItem.getDigits();
        mForexKeyboard.setEditText(editText);
        mForexKeyboard.setDefaultIncrement(minIncrement);
        mForexKeyboard.setDigits(digits);
        mForexKeyboard.setHasFractions(true);
        mForexKeyboard.setAmountMode(false);
        mForexKeyboard.setNegativeEnabled(false);
        mForexKeyboard.setKeyboardClosedListener(() -> {
            editText.setActivated(true);
            editText.clearFocus();
        });
    }


}
