/*
 * Binds a list of PriceAlert items to item_alert rows, showing a date, the symbol, a condition
 * line, the message and an on/off switch. Row taps and switch changes are passed to an
 * AlertClickListener, which AlertsFragment implements. Dates are formatted with a Setting supplied
 * through setTimeZone. Neither setAlertList nor setTimeZone refreshes the rows, so callers follow
 * them with notifyDataSetChanged.
 */
package com.prilavan.ui.alerts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.AlertCondition;
import com.prilavan.model.local.PriceAlert;
import com.prilavan.model.local.Setting;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;
import com.prilavan.util.price.PriceUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.AlertsViewHolder> {

  /**
   * May be null; getItemCount then reports zero rows, and setAlertList adopts the first list it
   * receives.
   */
  private List<PriceAlert> mAlertList;
  private final Context mContext;
  private final AlertClickListener mAlertClickListener;
  private Setting mTimeZoneSetting;


  public AlertsAdapter(List<PriceAlert> alertList, AlertClickListener listener, Context context) {
    mAlertList = alertList;
    mContext = context;
    mAlertClickListener = listener;
  }

  /**
   * Once a list is held, its contents are replaced in place with clear then addAll. The adapter
   * therefore keeps, and changes, the same list object it was first given.
   */
  public void setAlertList(List<PriceAlert> alertList) {
    if (mAlertList == null) {
      mAlertList = alertList;
    } else {
      mAlertList.clear();
      mAlertList.addAll(alertList);
    }
  }

  @Override
  public AlertsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alert, parent,
        false);

    return new AlertsViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return mAlertList != null ? mAlertList.size(): 0;
  }

  public void setTimeZone(Setting setting) {
    mTimeZoneSetting = setting;
  }

  @Override
  public void onBindViewHolder(AlertsViewHolder holder, int position) {
    PriceAlert alert = mAlertList.get(position);

    long timeStamp = alert.getTimeStamp();

    // A timestamp of 0 is treated as unset and replaced with the current time. The zone passed to
    // Calendar does not change the epoch-millisecond value.
    if (timeStamp == 0) {
      TimeZone timeZone = DateTimeUtil.getTimeZone(mTimeZoneSetting);
      timeStamp = Calendar.getInstance(timeZone).getTimeInMillis();
    }

    // The pattern yields three lines: short weekday, month and day, then 24-hour time.
    String dateStr = DateTimeUtil.format(new Date(timeStamp), "EEE\nMMM dd\nHH:mm",
        mTimeZoneSetting);
    holder.alertsDateTextView.setText(dateStr);
    holder.instrumentTextView.setText(alert.getSymbol());

    // Only the exact value "B" shows the Ask label; every other value shows the Bid label.
    String buySell = alert.getBuySell().equals("B") ? mContext.getString(
        R.string.BtnAsk): mContext.getString(R.string.BtnBid);
    String price = PriceUtils.getInstance().roundDouble(alert.getPrice(), alert.getDigits());
    // The condition line is the side, then the condition text, then the price rounded to the
    // alert's own digit count, joined by single spaces.
    String conditions = buySell + " " + AlertCondition.fromValue(alert.getCondition(),
        mContext) + " " + price;
    holder.conditionsTextView.setText(conditions);

    holder.messageTextView.setText(alert.getMessage());

    // The old listener is removed before setChecked. Otherwise a recycled holder would fire the
    // previous alert's listener, changing that alert's status and calling onAlertToggle.
    holder.alertsSwitch.setOnCheckedChangeListener(null);
    // Status 0 means active and shows the switch on. A change writes 0 for on or 1 for off onto
    // the alert before the listener is told.
    holder.alertsSwitch.setChecked(alert.getStatus() == 0);
    holder.alertsSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> {
      alert.setStatus(isChecked ? 0: 1);
      mAlertClickListener.onAlertToggle(alert, isChecked);
    });

    holder.itemView.setOnClickListener(view -> mAlertClickListener.onAlertClicked(alert));

  }

  /**
   * Looks up the row's views once per inflated row so that binding does no findViewById calls.
   */
  class AlertsViewHolder extends RecyclerView.ViewHolder {

    TextView alertsDateTextView;
    TextView instrumentTextView;
    TextView conditionsTextView;
    TextView messageTextView;
    SwitchCompat alertsSwitch;

    public AlertsViewHolder(View itemView) {
      super(itemView);

      alertsDateTextView = itemView.findViewById(R.id.alerts_date_textview);
      instrumentTextView = itemView.findViewById(R.id.instrument_textview);
      conditionsTextView = itemView.findViewById(R.id.conditions_textview);
      messageTextView = itemView.findViewById(R.id.message_textview);
      alertsSwitch = itemView.findViewById(R.id.alert_switch);

    }
  }

  public interface AlertClickListener {
    void onAlertClicked(PriceAlert alert);

    void onAlertToggle(PriceAlert alert, boolean isActive);
  }
}
