/*
 * Shows a non-cancelable progress popup with a message and one neutral button. newInstance stores
 * the message in the arguments, onCreate reads it, and onCreateView puts it in the title view and
 * wires the button to notify the DismissListener and then close through safeDismiss. updateText
 * replaces the message while the view exists, and onStart widens the containing views to full
 * width.
 */
package com.prilavan.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.prilavan.tsmobile.R;

public class ProgressDialogFragment extends DialogFragment {

  public static final String MESSAGE = "message";

  private String messageText;
  private TextView mTitleTextView;

  private DismissListener mDismissListener;

  public interface DismissListener {
    void onDismiss();
  }

  public ProgressDialogFragment() {
    // Required empty public constructor
  }

  public static ProgressDialogFragment newInstance(String message) {
    ProgressDialogFragment fragment = new ProgressDialogFragment();
    Bundle args = new Bundle();
    args.putString(MESSAGE, message);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.TransparentDialog);

    if (getArguments() != null) {
      messageText = getArguments().getString(MESSAGE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_progress_dialog, container, false);
    mTitleTextView = rootView.findViewById(R.id.configure_title);
    mTitleTextView.setText(messageText);

    AppCompatButton button = rootView.findViewById(R.id.neutral_button);

    // The listener runs before safeDismiss, and safeDismiss then clears it.
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (mDismissListener != null) {
          mDismissListener.onDismiss();
        }
        safeDismiss();
      }
    });

    return rootView;
  }

  /**
   * Clearing the listener first means closing the dialog from code never triggers onDismiss;
   * dismissAllowingStateLoss avoids an exception when the host's state was already saved.
   */
  public void safeDismiss() {
    mDismissListener = null;
    dismissAllowingStateLoss();
  }

  /**
   * Ignored before the view is created and for a null message.
   */
  public void updateText(String message) {
    if (mTitleTextView != null && message != null) {
      mTitleTextView.setText(message);
    }
  }

  public void setDismissListener(DismissListener dismissListener) {
    mDismissListener = dismissListener;
  }

  /**
   * Run in onStart, when the view is attached inside the dialog window, so its parent chain
   * exists.
   */
  @Override
  public void onStart() {
    super.onStart();
    forceWrapContent(getView());
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCancelable(false);
    dialog.setCanceledOnTouchOutside(false);
    return dialog;
  }

  /**
   * Each parent that is a View gets width MATCH_PARENT, and the walk moves up to it; the loop
   * stops when a view has no parent or its parent is not a View, as with the window's root view,
   * and the topmost view reached is then asked to lay out again.
   */
  protected void forceWrapContent(View v) {

    // Walk up the view hierarchy, stretching every parent view to full width
    do {
      ViewParent parent = v.getParent();
      if (parent != null) {
        View parentView;
        try {
          parentView = (View) parent;
        } catch (ClassCastException e) {
          break;
        }

        parentView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        v = parentView;
      }
    } while (v.getParent() != null);

    v.requestLayout();
  }

}
