/*
 * Binds CheckedItem objects to rows in one of four styles: a radio button, a checkbox with an
 * arrow, a switch, or a plain label that reuses the switch row with the switch hidden. Each bind
 * removes the old check listener, sets the checked state, then attaches a CheckChangeListener.
 * That listener writes the new state back into the item and reports it to SimpleCheckListener.
 * getCheckedItemCount and the list accessors read and replace the same list the rows show.
 */
package com.prilavan.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.CheckedItem;
import com.prilavan.tsmobile.R;

import java.util.List;

public class SimpleCheckedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Held by reference, so check states are written straight into the caller's items.
   */
  private List<? extends CheckedItem> mCheckedItemList;
  private SimpleCheckListener mSimpleCheckListener;
  private Style mStyle;
  private Context mContext;

  /**
   * Chooses both the row layout in onCreateViewHolder and the branch in onBindViewHolder. The two
   * must agree, because holders are cast by style.
   */
  public enum Style {
    SWITCH,
    ROUND,
    SQUARE_ARROW,
    NONE
  }

  public SimpleCheckedAdapter(Context c, List<? extends CheckedItem> itemList,
      SimpleCheckListener simpleCheckListener, Style style) {
    mCheckedItemList = itemList;
    mSimpleCheckListener = simpleCheckListener;
    mStyle = style;
    mContext = c;
  }

  /**
   * Clears the held list itself, so it must be mutable, and the caller's list is emptied too.
   */
  public void clear() {
    mCheckedItemList.clear();
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // SWITCH and NONE both fall to default and share item_switch, which is why NONE casts to
    // SwitchViewHolder below.
    switch (mStyle) {
      case ROUND:
        View roundChekedView = inflater.inflate(R.layout.item_single_checked, parent, false);
        return new SingleCheckedItemViewHolder(roundChekedView);
      case SQUARE_ARROW:
        View squareCheckedView = inflater.inflate(R.layout.item_checked, parent, false);
        return new CheckedItemViewHolder(squareCheckedView);
      default:
        View switchView = inflater.inflate(R.layout.item_switch, parent, false);
        return new SwitchViewHolder(switchView);
    }
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final CheckedItem item = mCheckedItemList.get(position);
    // A new listener on each bind captures this item and position, so a recycled row reports the
    // item it now shows.
    CheckChangeListener checkChangeListener = new CheckChangeListener(item, position);
    String name = item.getName();
    // The name falls back to the getNameId string resource. When the name is null and the id is 0,
    // binding stops before any view of the row is touched.
    if (name == null) {
      int nameId = item.getNameId();
      if (nameId != 0) {
        name = mContext.getString(nameId);
      } else {
        return;
      }
    }
    switch (mStyle) {
      case ROUND:
        final SingleCheckedItemViewHolder singleCheckedItemViewHolder =
            (SingleCheckedItemViewHolder) holder;
        singleCheckedItemViewHolder.mItemTextView.setText(name);
        // Removing the listener before setChecked stops the rebind's own state change from firing
        // CheckChangeListener. Without that step, the rebind would write back to the item and
        // notify the listener.
        singleCheckedItemViewHolder.mRadioButton.setOnCheckedChangeListener(null);
        singleCheckedItemViewHolder.mRadioButton.setChecked(item.isChecked());
        singleCheckedItemViewHolder.mRadioButton.setOnCheckedChangeListener(checkChangeListener);

        // A tap anywhere on the row toggles the radio button, which then fires the check listener.
        singleCheckedItemViewHolder.itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                singleCheckedItemViewHolder.mRadioButton.toggle();
              }
            });
        break;
      case SQUARE_ARROW:
        final CheckedItemViewHolder checkedItemViewHolder = (CheckedItemViewHolder) holder;
        checkedItemViewHolder.mItemCheckbox.setText(name);
        checkedItemViewHolder.mItemCheckbox.setOnCheckedChangeListener(null);
        checkedItemViewHolder.mItemCheckbox.setChecked(item.isChecked());
        checkedItemViewHolder.mItemCheckbox.setOnCheckedChangeListener(checkChangeListener);

        // Made visible on every bind. In this style a row tap goes to onItemPressed rather than
        // toggling the checkbox.
        checkedItemViewHolder.mArrowImageView.setVisibility(View.VISIBLE);
        checkedItemViewHolder.itemView.setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mSimpleCheckListener.onItemPressed(v, item, position);
              }
            });
        break;


      case SWITCH:
        SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
        switchViewHolder.mItemTextView.setText(name);
        switchViewHolder.mSwitchCompat.setOnCheckedChangeListener(null);
        switchViewHolder.mSwitchCompat.setChecked((item.isChecked()));
        switchViewHolder.mSwitchCompat.setOnCheckedChangeListener(checkChangeListener);
        break;
      // Shows text only. The switch is hidden but still takes up space, and no check listener is
      // attached.
      case NONE:
        SwitchViewHolder aboutViewHolder = (SwitchViewHolder) holder;
        aboutViewHolder.mItemTextView.setText(name);
        aboutViewHolder.mSwitchCompat.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return mCheckedItemList.size();
  }

  /**
   * Gets count of selected items
   */
  public int getCheckedItemCount() {
    // Counts across the whole list, including items skipped during binding because they have no
    // name.
    int count = 0;
    for (CheckedItem item : mCheckedItemList) {
      if (item.isChecked()) {
        count++;
      }
    }
    return count;
  }

  public List<? extends CheckedItem> getCheckedItemList() {
    return mCheckedItemList;
  }

  public void setCheckedItemList(List<? extends CheckedItem> checkedItemList) {
    // notifyDataSetChanged rebinds every visible row against the new list.
    mCheckedItemList = checkedItemList;
    notifyDataSetChanged();
  }

  class CheckedItemViewHolder extends RecyclerView.ViewHolder {
    private CheckBox mItemCheckbox;
    private ImageView mArrowImageView;

    public CheckedItemViewHolder(View itemView) {
      super(itemView);

      mItemCheckbox = (CheckBox) itemView.findViewById(R.id.item_checkbox);
      mArrowImageView = (ImageView) itemView.findViewById(R.id.arrow_imageview);
    }
  }

  class SingleCheckedItemViewHolder extends RecyclerView.ViewHolder {
    private TextView mItemTextView;
    private RadioButton mRadioButton;

    public SingleCheckedItemViewHolder(View itemView) {
      super(itemView);

      mItemTextView = (TextView) itemView.findViewById(R.id.item_textview);
      mRadioButton = (RadioButton) itemView.findViewById(R.id.radiobutton);
    }
  }

  class SwitchViewHolder extends RecyclerView.ViewHolder {
    private TextView mItemTextView;
    private SwitchCompat mSwitchCompat;

    public SwitchViewHolder(View itemView) {
      super(itemView);

      mItemTextView = (TextView) itemView.findViewById(R.id.item_textview);
      mSwitchCompat = (SwitchCompat) itemView.findViewById(R.id.item_switch);
    }
  }

  /**
   * Keeps the item and position captured at bind time.
   */
  class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    private CheckedItem mItem;
    private int mPos;

    public CheckChangeListener(CheckedItem item, int pos) {
      mItem = item;
      mPos = pos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // The item is updated before the callback, so onItemChecked sees the new value. The callback
      // is skipped when no listener was supplied.
      mItem.setChecked(isChecked);
      if (mSimpleCheckListener != null) {
        mSimpleCheckListener.onItemChecked(buttonView, mItem, mPos);
      }
    }
  }

  /**
   * onItemChecked follows any check change from a row's control. onItemPressed is called only from
   * SQUARE_ARROW row taps.
   */
  public interface SimpleCheckListener {
    void onItemChecked(CompoundButton compoundButton, CheckedItem item, int position);

    void onItemPressed(View v, CheckedItem item, int position);
  }
}
