/*
 * Runs the demo account sign-up screen. On creation it injects its interactors, wires the submit
 * button and asks the location interactor for the user's country. The location reply is normalized
 * by parseCountry. When a country map is cached in shared preferences, the country is then looked
 * up for a code, a currency name and the consent checkboxes to show. On submit, validateFields
 * builds a DemoRegisterParams from the form and this country state, and sendRequest hands it to
 * the register interactor with this activity as listener; a success reply forwards the returned
 * credentials to the login screen.
 */
package com.prilavan.ui.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IDemoRegisterInteractor;
import com.prilavan.domain.interactor.interf.IGetLocationInteractor;
import com.prilavan.domain.interactor.interf.IMPDemoEventInteractor;
import com.prilavan.domain.interactor.interf.IMPSimpleScreenDataInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentIdentifyInteractor;
import com.prilavan.domain.interactor.tracking.ISegmentLogInteractor;
import com.prilavan.domain.tracking.EventAction;
import com.prilavan.domain.tracking.EventCategory;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Country;
import com.prilavan.model.local.CountryMapResponse;
import com.prilavan.model.local.Currency;
import com.prilavan.model.local.DemoRegisterParams;
import com.prilavan.model.local.DemoType;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.model.local.ToolbarStyle;
import com.prilavan.model.remote.DemoRegisterResponse;
import com.prilavan.model.remote.LocationResponse;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABasePreloginActivity;
import com.prilavan.ui.login.LoginActivity;

import java.util.List;

import javax.inject.Inject;

public class DemoRegisterActivity extends ABasePreloginActivity implements IDataResponseListener<DemoRegisterResponse>
{

	private IGetLocationInteractor          locationInteractor;
	private IMPSimpleScreenDataInteractor   mpSimpleScreenDataInteractor;
	private IMPDemoEventInteractor          mpDemoEventInteractor;
	private IDemoRegisterInteractor         demoRegisterInteractor;
	private ISegmentIdentifyInteractor      segmentIdentifyInteractor;
	private ISegmentLogInteractor           segmentLogInteractor;
	private EditText                        mLastNameEditText;
	private EditText                        mEmailEditText;
	private CheckBox                        mFirstCheckbox;
	private CheckBox                        mSecondCheckbox;
	private TextView                        mConsentTextView;
	/**
	 * Country name as normalized by parseCountry; stays null until the location reply arrives, and
	 * validateFields then falls back to "united kingdom".
	 */
	private String                          mCountry;
	/**
	 * Currency name from getCurrency, such as "EUR"; getDemoType compares it with the currency
	 * names in the map, and it stays null when no map was cached.
	 */
	private String                          mCurrency;
	/**
	 * Code from the country map, or "UK" as fallback; while it is null, shouldSendEmail and
	 * shouldSendSocial take their non-AU and non-HK paths.
	 */
	private String                          mCountryCode;
	/**
	 * Country map read from shared preferences; when it is null, getDemoType skips all lookups and
	 * returns its fixed fallback.
	 */
	private CountryMapResponse              mCountryMapResponse;
	/**
	 * Rebuilt by every validateFields call and read afterwards by sendRequest and by the
	 * conversion statistics.
	 */
	private DemoRegisterParams              mDemoRegisterParams;

	public static final String DEMO_COUNTRIES = "demo_countries";

	/**
	 * Called by the generated members injector with this screen's six interactors; the base-class
	 * dependencies are set separately by that injector.
	 */
	@Inject
	void injection(IGetLocationInteractor locationInteractor,
				   IMPSimpleScreenDataInteractor mpSimpleScreenDataInteractor,
				   IMPDemoEventInteractor mpDemoEventInteractor,
				   IDemoRegisterInteractor demoRegisterInteractor,
				   ISegmentIdentifyInteractor segmentIdentifyInteractor,
				   ISegmentLogInteractor segmentLogInteractor)
	{
		this.locationInteractor = locationInteractor;
		this.mpSimpleScreenDataInteractor = mpSimpleScreenDataInteractor;
		this.mpDemoEventInteractor = mpDemoEventInteractor;
		this.demoRegisterInteractor = demoRegisterInteractor;
		this.segmentIdentifyInteractor = segmentIdentifyInteractor;
		this.segmentLogInteractor = segmentLogInteractor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Injection runs before super.onCreate, so the interactor fields are already set when the
		// base class's creation steps run.
		FXCMApp.getAppComponent().inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demo_register);
		initToolbar(getString(R.string.TitleDemoRegistration), true, ToolbarAction.NONE, null);
		setToolbarStyle(ToolbarStyle.LIGHT_ROUND);

		mLastNameEditText = (EditText) findViewById(R.id.name_edittext);
		mEmailEditText = (EditText) findViewById(R.id.email_edittext);
		mFirstCheckbox = (CheckBox) findViewById(R.id.first_checkbox);
		mSecondCheckbox = (CheckBox) findViewById(R.id.second_checkbox);
		mConsentTextView = (TextView) findViewById(R.id.consent_textview);

		// Generic consent is shown and pre-checked until the location reply picks country-specific
		// checkboxes in updateCheckboxes.
		mFirstCheckbox.setVisibility(View.VISIBLE);
		mFirstCheckbox.setText(R.string.LbSendConsent);
		mFirstCheckbox.setChecked(true);
		mSecondCheckbox.setVisibility(View.GONE);
		mConsentTextView.setVisibility(View.GONE);

		findViewById(R.id.cancel_button).setVisibility(View.GONE);

		Button submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setText(R.string.create_demo);
		// Validation also builds mDemoRegisterParams, so sendRequest may only run after it
		// returned true.
		submitButton.setOnClickListener(v ->
		{
			if (validateFields())
			{
				sendRequest();
			}
			else
			{
				showError(getString(R.string.invalid_fields));
			}
		});
		// The reply may arrive after the user has typed; a submit before it arrives still works
		// because validateFields defaults mCountry.
		locationInteractor.execute(new IDataResponseListener<LocationResponse>()
		{
			@Override
			public void onDataLoaded(final LocationResponse locationResponse)
			{
				final String country = locationResponse.getCountry();
				mCountry = parseCountry(country);
				mCountryMapResponse = mSharedPrefs.getCountryMapResponse();
				if (mCountryMapResponse != null)
				{
					// Order matters: getCountryCode resets mCountry to "united kingdom" when the
					// name is not in the map, so getCurrency below then returns "GBP". Example: an
					// unlisted "narnia" yields code "UK", country "united kingdom" and currency
					// "GBP".
					mCountryCode = getCountryCode(mCountry);
					mCurrency = getCurrency(mCountry);
					updateCheckboxes(mCountry);
				}
				else
				{
					// Without a cached map the code and country default to the UK, mCurrency stays
					// null and the checkboxes keep their initial generic state.
					mCountryCode = "UK";
					mCountry = "united kingdom";
				}
			}

			@Override
			public void onDataLoadFailed()
			{

			}
		});
	}

	private IDataResponseListener<List<String>> locationResponseListener()
	{
		return new IDataResponseListener<List<String>>()
		{


			@Override
			public void onDataLoadFailed()
			{

			}

			@Override
			public void onDataLoaded(final List<String> locationResponse)
			{

			}
		};
	}

	/**
	 * Returns the code of the first map entry whose name equals the country, ignoring case. When
	 * none matches, it sets mCountry to "united kingdom" as a side effect and returns "UK".
	 * Requires mCountryMapResponse to be non-null.
	 */
	private String getCountryCode(String country)
	{
		List<Country> countryList = mCountryMapResponse.getCountryList();
		for (Country oCountry : countryList)
		{
			if (oCountry.getCountryName().equalsIgnoreCase(country))
			{
				return oCountry.getCountryCode();
			}
		}
		mCountry = "united kingdom";
		return "UK";
	}

	//show the consent checkboxes matching the country code.
	private void updateCheckboxes(String country)
	{
		// Unmatched countries come back as "UK" and so get the UK consent text; the default branch
		// only serves codes that are in the map but not listed here.
		String code = getCountryCode(country);
		switch (code)
		{
			// ZA, UK and CA each show one unchecked consent box with their own text, so email
			// consent starts off.
			case "ZA":
				mFirstCheckbox.setVisibility(View.VISIBLE);
				mFirstCheckbox.setChecked(false);
				mFirstCheckbox.setText(R.string.LbSendConsentZA1);
				mSecondCheckbox.setVisibility(View.GONE);
				mConsentTextView.setVisibility(View.GONE);
				break;
			case "UK":
				mFirstCheckbox.setVisibility(View.VISIBLE);
				mFirstCheckbox.setChecked(false);
				mFirstCheckbox.setText(R.string.LbSendConsentUK1);
				mSecondCheckbox.setVisibility(View.GONE);
				mConsentTextView.setVisibility(View.GONE);
				break;
			case "CA":
				mFirstCheckbox.setVisibility(View.VISIBLE);
				mFirstCheckbox.setChecked(false);
				mFirstCheckbox.setText(R.string.LbSendConsentCA1);
				mSecondCheckbox.setVisibility(View.GONE);
				mConsentTextView.setVisibility(View.GONE);
				break;
			// AU hides both checkboxes and shows only the consent text; shouldSendEmail then
			// returns true without reading a checkbox.
			case "AU":
				mFirstCheckbox.setVisibility(View.GONE);
				mSecondCheckbox.setVisibility(View.GONE);
				mConsentTextView.setVisibility(View.VISIBLE);
				break;
			// HK is the only case showing the second checkbox, and both boxes start checked;
			// shouldSendSocial reads that second box only for HK.
			case "HK":
				mFirstCheckbox.setVisibility(View.VISIBLE);
				mFirstCheckbox.setChecked(true);
				mFirstCheckbox.setText(R.string.LbSendConsentHK1);
				mSecondCheckbox.setVisibility(View.VISIBLE);
				mSecondCheckbox.setChecked(true);
				mSecondCheckbox.setText(R.string.LbSendConsentHK2);
				mConsentTextView.setVisibility(View.GONE);
				break;
			default:
				mFirstCheckbox.setVisibility(View.VISIBLE);
				mFirstCheckbox.setText(R.string.LbSendConsent);
				mFirstCheckbox.setChecked(true);
				mSecondCheckbox.setVisibility(View.GONE);
				mConsentTextView.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * Returns false only for an email that fails the platform email pattern; the trimmed last name
	 * is stored without a check. Each call replaces mDemoRegisterParams, so values from an earlier
	 * failed attempt do not carry over.
	 */
	private boolean validateFields()
	{
		mDemoRegisterParams = new DemoRegisterParams();
		String lastName = mLastNameEditText.getText().toString().trim();
		mDemoRegisterParams.setLastName(lastName);

		String email = mEmailEditText.getText().toString().trim();

		boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
		if (!isEmailValid)
		{
			return false;
		}
		mDemoRegisterParams.setEmail(email);

		// Covers a submit before the location reply; the default also drives getDemoType below.
		if(mCountry == null)
		{
			mCountry = "united kingdom";
		}
		// For example "united kingdom" is sent as "united_kingdom".
		String country = formatCountry(mCountry);
		mDemoRegisterParams.setCountry(country);

		mDemoRegisterParams.setShouldReceiveEmails(shouldSendEmail());

		mDemoRegisterParams.setShouldSendSocial(shouldSendSocial());

		// The DB name, RB name and currency id all come from one DemoType picked from the map by
		// country and currency.
		DemoType demoType = getDemoType(mCountry);
		mDemoRegisterParams.setDbName(demoType.getDb());
		mDemoRegisterParams.setRbName(demoType.getRb());
		mDemoRegisterParams.setCurrency(demoType.getCurrencyId());

		return true;
	}

	private String formatCountry(String country)
	{
		return country.toLowerCase().replace(" ", "_");
	}

	/**
	 * Australia shows no checkbox, so its consent is fixed to true; every other country, and a
	 * submit before the location reply, uses the first checkbox.
	 */
	private boolean shouldSendEmail()
	{
		if (mCountryCode != null && mCountryCode.equals("AU"))
		{
			//australia always receives emails
			return true;
		}
		return mFirstCheckbox.isChecked();
	}

	/**
	 * True only for HK with the second checkbox checked; other countries hide that box, so its
	 * state is ignored.
	 */
	private boolean shouldSendSocial()
	{
		return mCountryCode != null && mCountryCode.equals("HK") && mSecondCheckbox.isChecked();
	}

	//parse demo type based on the currency and country.
	private DemoType getDemoType(String country)
	{
		// Walks three map lists in turn: country name to country id (the last matching entry wins,
		// as the loop does not stop), then country id plus mCurrency to a currency id, then
		// currency id to the first matching DemoType. A miss leaves currencyId as "" and, unless a
		// demo type carries that id, ends in the fixed fallback below.
		DemoType demoType;
		// No cached map: skip the lookups and use the fixed fallback.
		if (mCountryMapResponse == null)
		{
			return new DemoType("Spread Bet", "LTD_SB_DD_TS_RETAIL", "GBDEMO", "33");
		}
		List<Country> countryList = mCountryMapResponse.getCountryList();
		String id = null;
		for (Country oCountry : countryList)
		{
			if (oCountry.getCountryName().equalsIgnoreCase(country))
			{
				id = oCountry.getId();
			}
		}
		String currencyId = "";
		List<Currency> currencyList = mCountryMapResponse.getCurrencyList();
		for (Currency oCurrency : currencyList)
		{
			// With no matching country, id stays null, so no currency matches here.
			if (oCurrency.getCountryId().equals(id))
			{
				if (oCurrency.getName().equals(mCurrency))
				{
					currencyId = oCurrency.getId();
				}
			}
		}

		List<DemoType> demoTypeList = mCountryMapResponse.getDemoTypeList();
		for (DemoType oDemoType : demoTypeList)
		{
			if (oDemoType.getCurrencyId().equals(currencyId))
			{
				return oDemoType;
			}
		}
		demoType = new DemoType("Spread Bet", "LTD_SB_DD_TS_RETAIL", "GBDEMO", "33");
		return demoType;
	}

	/**
	 * Needs the params filled by validateFields; the progress dialog stays up until onDataLoaded
	 * or onDataLoadFailed dismisses it while the activity is active.
	 */
	private void sendRequest()
	{
		showProgress(getString(R.string.creating_demo_acc), null);
		segmentIdentifyInteractor.identifyEmail(mDemoRegisterParams.getEmail());
		segmentIdentifyInteractor.identifyCountry(mDemoRegisterParams.getCountry());
		demoRegisterInteractor.execute(mDemoRegisterParams, this);
	}

	@Override
	public void onDataLoaded(final DemoRegisterResponse response)
	{
		// Skipped entirely when the activity is no longer active, so no dismissal, statistics or
		// navigation happen then.
		if (mIsActive)
		{
			dismissProgress();
			sendStatistics(response);
			// The returned username and password go to the login screen, with save_password set to
			// true.
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("username", response.getUsername());
			intent.putExtra("password", response.getPassword());
			intent.putExtra("save_password", true);

			// A non-null calling activity means this screen was started for a result, so the
			// credentials go back as that result; otherwise the login screen is started directly.
			// Either way this screen then finishes.
			if (getCallingActivity() != null)
			{
				setResult(Activity.RESULT_OK, intent);
			}
			else
			{
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void onDataLoadFailed()
	{
		if (mIsActive)
		{
			dismissProgress();
			showError(getString(R.string.unable_to_register));
		}
	}

	/**
	 * The response itself is not read; both events use the submitted params, and the conversion
	 * log gets the negated initial-login flag from shared preferences.
	 */
	private void sendStatistics(DemoRegisterResponse response)
	{
		mpDemoEventInteractor.execute("demo_registration_login", EventCategory.DEMO_CONVERSION,
				EventAction.DEMO_CONVERSION, "demo_registration_and_login", mDemoRegisterParams);
		segmentLogInteractor.logDemoConversion(!mSharedPrefs.getInitialLogin(), mDemoRegisterParams.getCountry());
	}

	@Override
	protected void sendStatistics()
	{
		// Screen-view statistics: the tag is "splash_screen" when there is no calling activity and
		// "login_screen" when started for a result; the event carries an empty DemoRegisterParams.
		mpSimpleScreenDataInteractor.execute(ScreenName.DEMO.getValue());
		boolean isFromSplashScreen = getCallingActivity() == null;

		String tag = isFromSplashScreen ? "splash_screen" : "login_screen";

		mpDemoEventInteractor.execute(
				tag,
				EventCategory.DEMO_REQUEST,
				EventAction.DEMO_REQUEST,
				tag,
				new DemoRegisterParams()
		);
	}

	/**
	 * Rewrites some location country names before they are looked up in the country map and in
	 * getCurrency; for example "brunei darussalam" becomes "brunei" and "slovakia (slovak
	 * republic)" becomes "slovak Republic". Matching is exact and case-sensitive, and names not
	 * listed pass through unchanged.
	 */
	private String parseCountry(String country)
	{
		switch (country)
		{
			case "slovakia (slovak republic)":
				return "slovak Republic";
			case "guernsey":
				return "guernsey Channel Islands";
			case "saint helena,  ascension and tristan da cunha":
				return "st Helena";
			case "micronesia (federated states of)":
				return "micronesia";
			case "cote d ivoire":
				return "ivory Coast";
			case "cape verde":
				return "cape Verde Islands";
			case "jersey":
				return "jersey Channel Islands";
			case "brunei darussalam":
				return "brunei";
			case "saint martin":
				return "st Martin";
			case "falkland islands (malvinas)":
				return "falkland Islands";
			case "saint vincent and the grenadines":
				return "saint Vincent";
			case "turks and caicos islands":
				return "turks And Caicos";
			case "macedonia":
				return "republic of North Macedonia";
			case "palestinian territories":
				return "palestinian Territory Occupied";
			case "taiwan province of china":
				return "taiwan";
			case "bonaire/sint eustatius/saba":
				return "bonair Sint Eustatius and Saba";
			case "myanmar":
				return "burma Myanmar";
			default:
				return country;
		}
	}

	/**
	 * Exact, case-sensitive lookup of the normalized name: the listed European names give "EUR",
	 * "united kingdom" and "isle of man" give "GBP", "australia" gives "AUD" and every other name
	 * "USD". Both spellings of "czech republic" are listed, and "slovak Republic" matches the
	 * output of parseCountry.
	 */
	private String getCurrency(String country)
	{
		switch (country)
		{
			case "slovak Republic":
			case "estonia":
			case "bulgaria":
			case "cyprus":
			case "france":
			case "greece":
			case "latvia":
			case "slovenia":
			case "monaco":
			case "norway":
			case "poland":
			case "sweden":
			case "finland":
			case "lithuania":
			case "austria":
			case "liechtenstein":
			case "germany":
			case "italy":
			case "malta":
			case "spain":
			case "luxembourg":
			case "portugal":
			case "croatia":
			case "hungary":
			case "czech Republic":
			case "czech republic":
			case "romania":
			case "denmark":
			case "iceland":
			case "netherlands":
			case "ireland":
				return "EUR";

			case "united kingdom":
			case "isle of man":
				return "GBP";

			case "australia":
				return "AUD";

			default:
				return "USD";

		}
	}
}
