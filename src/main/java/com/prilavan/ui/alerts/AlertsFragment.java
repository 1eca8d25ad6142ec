/*
 * Shows the current account's price alerts in a list. listAlertsInteractor is called with the
 * device token and account id, and it answers through onDataLoaded or onDataLoadFailed. The
 * adapter is built on the first successful callback and reused after that; onCreateView reattaches
 * it when the view is recreated. The add button and row taps open AddAlertActivity for a result,
 * and an OK result reloads the list. Switch toggles go straight to toggleAlertInteractor. While
 * the fragment is started, a PushReceiver.ACTION_ALERT local broadcast triggers a reload through
 * onAccountChanged.
 */
package com.prilavan.ui.alerts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.impl.GetInstrumentInteractor;
import com.prilavan.domain.interactor.interf.IListAlertsInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.interactor.interf.IToggleAlertInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.PriceAlert;
import com.prilavan.model.local.Setting;
import com.prilavan.push.PushReceiver;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseFragment;

import java.util.List;

import javax.inject.Inject;

public class AlertsFragment extends ABaseFragment implements
    IDataResponseListener<List<PriceAlert>>, AlertsAdapter.AlertClickListener {
  /**
   * Both the add and edit launches use this code, and onActivityResult does not check it.
   */
  private static final int REQUEST_CODE = 0;
  private RecyclerView alertsRecyclerView;
  private ABaseActivity mActivity;
  private TextView mEmptyTextView;
  /**
   * Set by onAccountChanged and cleared only in onDataLoaded and onDataLoadFailed. While it is
   * set, further broadcasts start no new load; reloads from onActivityResult ignore it.
   */
  private boolean mLoadPending;
  private IListAlertsInteractor listAlertsInteractor;
  private IToggleAlertInteractor toggleAlertInteractor;
  private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
  private GetInstrumentInteractor getInstrumentInteractor;
  private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      onAccountChanged();
    }
  };

  private AlertsAdapter mAlertsAdapter;

  public static AlertsFragment newInstance() {
    AlertsFragment portfolioFragment = new AlertsFragment();
    portfolioFragment.setArguments(new Bundle());

    return portfolioFragment;
  }

  @Inject
  void injection(IMPMainScreenDataInteractor mpMainScreenDataInteractor, IListAlertsInteractor listAlertsInteractor, IToggleAlertInteractor toggleAlertInteractor, GetInstrumentInteractor getInstrumentInteractor) {
    this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
    this.listAlertsInteractor = listAlertsInteractor;
    this.toggleAlertInteractor = toggleAlertInteractor;
    this.getInstrumentInteractor = getInstrumentInteractor;
  }

  @Override
  public void onAttach(Context context) {
    // Injection is requested before super.onAttach, so the fields are assigned before the base
    // attach step and every later lifecycle call.
    FXCMApp.getAppComponent().inject(this);
    super.onAttach(context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast throws ClassCastException if the host activity is not an ABaseActivity.
    mActivity = (ABaseActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_alerts, container, false);

    alertsRecyclerView = view.findViewById(R.id.alerts_recyclerview);
    alertsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // On the first view creation the adapter is still null; it is attached later in onDataLoaded.
    if (mAlertsAdapter != null) {
      alertsRecyclerView.setAdapter(mAlertsAdapter);
    }
    mEmptyTextView = view.findViewById(R.id.empty_textview);
    final Button mAddAlertButton = view.findViewById(R.id.add_alert_button);
    mAddAlertButton.setOnClickListener(view1 -> {
      Intent intent = new Intent(getContext(), AddAlertActivity.class);
      startActivityForResult(intent, REQUEST_CODE);
    });

    return view;
  }

  @Override
  public void onViewCreated(final View view,
                            final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public void loadData() {
    final String id = mSharedPrefs.getCurrentAccountId();

    String deviceToken = mSharedPrefs.getDeviceToken();

    listAlertsInteractor.execute(deviceToken, id, this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled result leaves the list as it is. On OK, the empty-state text is hidden before
    // the reload returns.
    if (resultCode == Activity.RESULT_OK) {
      mEmptyTextView.setVisibility(View.GONE);
      loadData();
    }
  }

  public void onAccountChanged() {
    if (mLoadPending) return;
    mLoadPending = true;
    // The progress dialog appears only while the fragment is attached and visible. Both result
    // callbacks still call dismissProgress.
    if (mActivity != null && isAdded()
        && isVisible()) {
      mActivity.showProgress(getString(R.string.updating_alerts), null);
    }
    loadData();
  }

  @Override public void onResume() {
    super.onResume();
    setTimeZone();
  }

  private void setTimeZone() {
    // TimeZone

    final String _general_settings = "general_settings";
    // Reads the date-view-format entry from the general settings. It is applied and rows are
    // rebound only when both the setting and the adapter exist.
    final Setting setting = mSharedPrefs.findSettingById(_general_settings, R.string.OLdateViewFormat);

    if (setting != null && mAlertsAdapter != null) {
      mAlertsAdapter.setTimeZone(setting);
      mAlertsAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onDataLoaded(List<PriceAlert> itemList) {
    // This only hides the empty-state text; nothing in this class shows it again.
    if (itemList != null && itemList.size() > 0) {
      mEmptyTextView.setVisibility(View.GONE);
    }

    if (mAlertsAdapter == null) {
      // itemList may be null here; the adapter then reports zero rows until setAlertList receives
      // a list.
      mAlertsAdapter = new AlertsAdapter(itemList, AlertsFragment.this, getContext());
      final String _general_settings = "general_settings";
      final Setting setting = mSharedPrefs.findSettingById(_general_settings, R.string.OLdateViewFormat);
      mAlertsAdapter.setTimeZone(setting);

      alertsRecyclerView.setAdapter(mAlertsAdapter);
      alertsRecyclerView.invalidate();
    } else if (itemList != null) {
      mAlertsAdapter.setAlertList(itemList);
      mAlertsAdapter.notifyDataSetChanged();
      // Jumps to the last row; with 3 alerts it scrolls to position 2.
      alertsRecyclerView.scrollToPosition(itemList.size() - 1);

    }

    if (mActivity != null) {
      mActivity.dismissProgress();
    }
    mLoadPending = false;
    // Re-applies the time-zone setting and rebinds, so a setting changed while the load ran is
    // picked up.
    setTimeZone();
  }

  @Override
  public void onDataLoadFailed() {
    if (mActivity != null) {
      mActivity.dismissProgress();
    }
    mLoadPending = false;
  }

  @Override public void onAlertClicked(PriceAlert alert) {
    Intent intent = new Intent(getContext(), AddAlertActivity.class);
    // The alert is sent under the key "mAlert"; the activity opens in edit mode for that alert,
    // and the same request code is used as for adding.
    intent.putExtra("mAlert", alert);
    startActivityForResult(intent, REQUEST_CODE);
  }

  @Override public void onAlertToggle(PriceAlert alert, boolean isActive) {
    final String token = mSharedPrefs.getDeviceToken();
    // The adapter has already changed the alert's status locally, and no result is awaited here.
    toggleAlertInteractor.execute(token, alert.getId(), isActive);
  }

  @Override protected void sendStatistics() {
    mpMainScreenDataInteractor.execute(ScreenName.ALERTS.getValue());
  }

  @Override public void onStart() {
    super.onStart();
    // Registered in onStart and unregistered in onStop, so alert broadcasts are handled only while
    // the fragment is started.
    LocalBroadcastManager.getInstance(requireContext()).registerReceiver(mBroadcastReceiver,
            new IntentFilter(PushReceiver.ACTION_ALERT));
  }

  @Override public void onStop() {
    super.onStop();
    LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mBroadcastReceiver);
  }
}
