/*
 * Shows a modal popup whose content depends on which factory arguments were supplied: a text
 * message (optionally with a PIN field), a message with username and password lines, or a list of
 * picker items or calendar items. Each newInstance stores strings, lists and a flag in the
 * arguments Bundle, onCreate copies them into fields, and onCreateView picks the layout from them
 * and wires the buttons. The listeners, picker style and checkbox settings are plain fields set by
 * setters and are not kept in the arguments, so they must be set before the view is created and do
 * not survive recreation from the arguments. Each button click notifies the listener and then
 * dismisses the dialog.
 */
package com.prilavan.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.prilavan.model.local.PickerItem;
import com.prilavan.model.remote.CalendarItem;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.MultiLineAdapter;
import com.prilavan.view.FixedRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PopupDialogFragment extends DialogFragment {

  /**
   * Argument keys shared by the factories and onCreate; a key a factory did not put reads back as
   * null for strings and lists and false for PIN_ENABLED, and those nulls decide which layout and
   * buttons appear.
   */
  public static final String TITLE = "title";
  public static final String LEFT_BUTTON = "left_button";
  public static final String RIGHT_BUTTON = "right_button";
  public static final String MESSAGE = "message";
  public static final String PICKER_ITEM_LIST = "picker_item_list";
  public static final String CALENDAR_ITEMS = "calendar_items";
  public static final String CREDENTIALS = "credentials";
  public static final String PIN_ENABLED = "pin_enabled";

  private String titleText;
  private String leftButtonText;
  private String rightButtonText;
  private String messageText;
  /**
   * When non-null, index 0 is shown as the username and index 1 as the password, so it needs at
   * least two entries.
   */
  private String[] mCredentials;

  private List<PickerItem> mPickerItemList;
  private List<CalendarItem> mCalendarItems;

  private CheckBox mCheckBox;
  /**
   * Read only in onCreateView, so changing it after the view exists has no effect.
   */
  private boolean mCheckBoxEnabled = false;

  private EditText mPinEdittext;
  private boolean mPinEnabled = false;

  private String mCheckBoxText;

  private IDialogButtonListener mListener;
  private ItemPickerAdapter.IItemPickerListener mItemPickerListener;

  /**
   * Passed unchanged to ItemPickerAdapter; stays null unless setStyle(PickerStyle) is called.
   */
  private PickerStyle mStyle;

  public enum PickerStyle {
    TEXT, LINE_STYLE, LINE_THICKNESS, PIN
  }

  public PopupDialogFragment() {
    // Required empty public constructor
  }

  public interface IDialogButtonListener {
    void onPositiveButtonClick(PopupDialogFragment dialog);

    void onNegativeButtonClick(PopupDialogFragment dialog);
  }

  /**
   * Credentials variant: no LEFT_BUTTON is stored, and the non-null credentials select the login
   * layout, in which the left button is never looked up.
   */
  public static PopupDialogFragment newInstance(String title, String message, String[] credentials, String right) {
    PopupDialogFragment fragment = new PopupDialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(RIGHT_BUTTON, right);
    args.putString(MESSAGE, message);
    args.putStringArray(CREDENTIALS, credentials);
    fragment.setArguments(args);
    return fragment;
  }

  public static PopupDialogFragment newInstance(String title, String message, String left, String right) {
    PopupDialogFragment fragment = new PopupDialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(LEFT_BUTTON, left);
    args.putString(RIGHT_BUTTON, right);
    args.putString(MESSAGE, message);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * The list is cast to ArrayList, so passing another List implementation throws
   * ClassCastException here; no MESSAGE is stored, which routes onCreateView to the list layout.
   */
  public static PopupDialogFragment newInstance(String title, List<PickerItem> items, String left, String right) {
    PopupDialogFragment fragment = new PopupDialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(LEFT_BUTTON, left);
    args.putString(RIGHT_BUTTON, right);
    args.putParcelableArrayList(PICKER_ITEM_LIST, (ArrayList<PickerItem>) items);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * No MESSAGE is stored, so the list layout is used with a MultiLineAdapter, and only the right
   * button is shown.
   */
  public static PopupDialogFragment newInstance(String title, List<CalendarItem> calendarItemList, String right) {
    PopupDialogFragment fragment = new PopupDialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(RIGHT_BUTTON, right);
    args.putParcelableArrayList(CALENDAR_ITEMS, (ArrayList<CalendarItem>) calendarItemList);
    fragment.setArguments(args);
    return fragment;
  }

  public static PopupDialogFragment newInstance(String title, String message, String left, String right, boolean pinEnabled) {
    PopupDialogFragment fragment = new PopupDialogFragment();
    Bundle args = new Bundle();
    args.putString(TITLE, title);
    args.putString(MESSAGE, message);
    args.putString(LEFT_BUTTON, left);
    args.putString(RIGHT_BUTTON, right);
    args.putBoolean(PIN_ENABLED, pinEnabled);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This is DialogFragment's own setStyle(int, int), not the PickerStyle overload below; it
    // removes the frame and applies the transparent theme.
    setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);

    if (getArguments() != null) {
      titleText = getArguments().getString(TITLE);
      leftButtonText = getArguments().getString(LEFT_BUTTON);
      rightButtonText = getArguments().getString(RIGHT_BUTTON);
      messageText = getArguments().getString(MESSAGE);
      mPickerItemList = getArguments().getParcelableArrayList(PICKER_ITEM_LIST);
      mCalendarItems = getArguments().getParcelableArrayList(CALENDAR_ITEMS);
      mCredentials = getArguments().getStringArray(CREDENTIALS);
      mPinEnabled = getArguments().getBoolean(PIN_ENABLED);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View rootView;
    // A non-null message selects the text or login layout; otherwise the list layout is used, e.g.
    // newInstance(title, items, "Cancel", "OK") stores no message and gets the picker list.
    boolean showCredentials = mCredentials != null;

    if (messageText != null) {
      rootView = inflater.inflate(
          showCredentials ? R.layout.fragment_popup_login : R.layout.fragment_popup_text,
          container, false);

      TextView messageTextView = rootView.findViewById(R.id.message_textview);
      messageTextView.setText(messageText);

      if (showCredentials) {
        TextView usernameTextView = rootView.findViewById(R.id.username_textview);
        usernameTextView.setText(mCredentials[0]);

        TextView passwordTextView = rootView.findViewById(R.id.password_textview);
        passwordTextView.setText(mCredentials[1]);
      }

      // The PIN field is only found and shown when the factory with pinEnabled was used.
      if (mPinEnabled) {
        mPinEdittext = rootView.findViewById(R.id.pin_edittext);
        mPinEdittext.setVisibility(View.VISIBLE);
      }

    } else {
      rootView = inflater.inflate(R.layout.fragment_popup_recyclerview, container, false);

      FixedRecyclerView pickerRecyclerView = rootView.findViewById(R.id.picker_recyclerview);
      pickerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      // Picker items win over calendar items; if both are null the list gets no adapter.
      if (mPickerItemList != null) {
        pickerRecyclerView.setAdapter(new ItemPickerAdapter(mPickerItemList, mItemPickerListener, mStyle));
      } else if (mCalendarItems != null) {
        pickerRecyclerView.setAdapter(new MultiLineAdapter(getContext(), mCalendarItems));
      }
    }

    TextView titleTextView = rootView.findViewById(R.id.configure_title);
    titleTextView.setText(titleText);

    // The button colour depends on the button text: a left button reading BtnYes gets the negative
    // colour and any other left text the positive colour, while a right button reading BtnYes or
    // remove gets the negative colour.
    int btnTextColor = R.color.negativeButtonColor;

    // In the login layout the left button is left untouched, and below the right button keeps its
    // layout colour.
    if (!showCredentials) {
      AppCompatButton leftBtn = rootView.findViewById(R.id.left_button);
      if (leftButtonText == null) {
        leftBtn.setVisibility(View.GONE);
      } else {
        leftBtn.setText(this.leftButtonText);
        btnTextColor = (leftButtonText.equals(getString(R.string.BtnYes)) ? R.color.negativeButtonColor : R.color.positiveButtonColor);
        leftBtn.setTextColor(ContextCompat.getColor(rootView.getContext(), btnTextColor));
        // The listener is called before dismiss(), so it receives this dialog while it is still
        // showing and can read getPin or isCheckboxChecked from it.
        leftBtn.setOnClickListener(view -> {
          if (mListener != null) {
            mListener.onNegativeButtonClick(PopupDialogFragment.this);
          }

          dismiss();
        });
      }
    }

    AppCompatButton rightBtn = rootView.findViewById(R.id.right_button);
    if (rightButtonText == null) {
      rightBtn.setVisibility(View.GONE);
    } else {
      rightBtn.setText(this.rightButtonText);

      if (!showCredentials) {
        btnTextColor = (rightButtonText.equals(getString(R.string.BtnYes)) || rightButtonText.equals(getString(R.string.remove))) ?
            R.color.negativeButtonColor : R.color.positiveButtonColor;
        rightBtn.setTextColor(ContextCompat.getColor(rootView.getContext(), btnTextColor));
      }

      rightBtn.setOnClickListener(view -> {
        if (mListener != null) {
          mListener.onPositiveButtonClick(PopupDialogFragment.this);
        }

        dismiss();
      });
    }

    // The checkbox is configured only if the inflated layout contains one; its visibility and text
    // come from the setter fields.
    mCheckBox = rootView.findViewById(R.id.checkbox);
    if (mCheckBox != null) {
        mCheckBox.setVisibility(mCheckBoxEnabled ? View.VISIBLE : View.GONE);
        if (mCheckBoxText != null) {
          mCheckBox.setText(mCheckBoxText);
        }
    }

    return rootView;
  }

  /**
   * Returns an empty string when the PIN field was not enabled or the view has not been created
   * yet.
   */
  public
  String getPin() {
    if (mPinEdittext != null && mPinEnabled) {
      return mPinEdittext.getText().toString();
    } else {
      return "";
    }
  }

  public void setCheckboxEnabled(boolean checkboxEnabled) {
    this.mCheckBoxEnabled = checkboxEnabled;
  }

  public void setCheckBoxText(String text) {
    this.mCheckBoxText = text;
  }

  /**
   * Reads the checkbox captured in onCreateView, so it is only meaningful after the view exists
   * and when the layout has a checkbox.
   */
  public boolean isCheckboxChecked() {
    return this.mCheckBox.isChecked();
  }

  /**
   * The dialog and its window exist by onResume; here back-press and outside taps are blocked, and
   * the window is made full width with its height wrapping the content.
   */
  @Override
  public void onResume() {
    super.onResume();

    Dialog dialog = getDialog();
    if (dialog == null) {
      return;
    }

    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);

    Window window = dialog.getWindow();
    if (window == null) {
      return;
    }

    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void setDialogListener(IDialogButtonListener listener) {
    this.mListener = listener;
  }

  public void setItemPickerListener(ItemPickerAdapter.IItemPickerListener listener) {
    this.mItemPickerListener = listener;
  }

  /**
   * Overloads DialogFragment.setStyle; it only records the picker style, which takes effect when
   * the list adapter is built in onCreateView.
   */
  public void setStyle(PickerStyle style) {
    this.mStyle = style;
  }

  /**
   * Adds the fragment with commitAllowingStateLoss, so showing after the host's state was saved
   * does not throw; any IllegalStateException from the transaction is printed and the dialog is
   * not shown.
   */
  @Override
  public void show(FragmentManager fragmentManager, String tag) {
    try {
      FragmentTransaction ft = fragmentManager.beginTransaction();
      ft.add(this, tag);
      ft.commitAllowingStateLoss();
    } catch (IllegalStateException ise){
      ise.printStackTrace();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }
}
