/*
 * Shows up to four buttons in a two-by-two grid. Their labels and disabled positions come from the
 * arguments Bundle built by newInstance. Each button's position constant, from 1 to 4, is both its
 * view tag and a 1-based index into the label array. Positions with no label are hidden, and
 * read-only mode from shared preferences disables every button. A click sends the button's current
 * text to a listener. That listener is taken from the field, then the parent fragment, then the
 * activity. updateText can rename a button later, and it polls again when the view does not exist
 * yet.
 */
package com.prilavan.ui.trade;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;

public class BaseTradeOptionsFragment extends ABaseFragment implements View.OnClickListener {

    public static final String BUTTON_LABELS = "button_labels";

    /**
     * Position constants start at 1, so setLabel subtracts 1 to index mButtonLabels.
     */
    public static final int BOTTOM_LEFT = 1;
    public static final int BOTTOM_RIGHT = 2;
    public static final int TOP_LEFT = 3;
    public static final int TOP_RIGHT = 4;

    public static final String DISABLED_ID = "disabled_id";
    private Button bottomLeftButton;
    private Button bottomRightButton;
    private Button topLeftButton;
    private Button topRightButton;

    private String[] mButtonLabels;

    /**
     * Per-instance listener set by newInstance. It is kept outside the arguments Bundle, so after
     * the fragment is recreated the hosting fragment or activity is used when it implements
     * TradeOptionListener.
     */
    private TradeOptionListener mTradeOptionListener;
    private boolean mReadOnlyMode;

    /**
     * One counter shared by every pending updateText retry on this instance. It is never reset, so
     * the fragment as a whole gets at most three delayed retries.
     */
    private int mRetriesCount = 3;

    public interface TradeOptionListener {
        void onTradeOptionClicked(String TAG);
    }

    /**
     * disabledId is iterated in onCreateView, so pass an empty array to disable nothing. Labels
     * are read in position order: the first is bottom-left, then bottom-right, top-left and
     * top-right.
     */
    public static BaseTradeOptionsFragment newInstance(TradeOptionListener listener, int[] disabledId, String... buttonLabels) {

        Bundle args = new Bundle();
        // A String[] is Serializable, which lets the varargs array travel in the Bundle and be
        // cast back in onCreate.
        args.putSerializable(BUTTON_LABELS, buttonLabels);
        args.putIntArray(DISABLED_ID, disabledId);

        BaseTradeOptionsFragment fragment = new BaseTradeOptionsFragment();
        fragment.mTradeOptionListener = listener;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mButtonLabels = (String[]) getArguments().getSerializable(BUTTON_LABELS);

        // Read once per creation, so a change to the preference takes effect only when the
        // fragment is created again.
        mReadOnlyMode = mSharedPrefs.getReadOnlyMode();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_trade_options, container, false);

        topLeftButton = (Button) view.findViewById(R.id.top_left_button);
        topLeftButton.setOnClickListener(this);
        topRightButton = (Button) view.findViewById(R.id.top_right_button);
        topRightButton.setOnClickListener(this);
        bottomLeftButton = (Button) view.findViewById(R.id.bottom_left_button);
        bottomLeftButton.setOnClickListener(this);
        bottomRightButton = (Button) view.findViewById(R.id.bottom_right_button);
        bottomRightButton.setOnClickListener(this);

        // Labels are set before any disabling, so hidden buttons can still be disabled without
        // error. For example, with the labels "A" and "B", bottom-left shows "A" at index 0 and
        // bottom-right shows "B" at index 1. Top-left (id 3, index 2) and top-right are then GONE
        // because 2 is not less than the length of 2.
        setLabel(bottomLeftButton, BOTTOM_LEFT);
        setLabel(bottomRightButton, BOTTOM_RIGHT);
        setLabel(topLeftButton, TOP_LEFT);
        setLabel(topRightButton, TOP_RIGHT);

        disableButton(getArguments().getIntArray(DISABLED_ID));

        // Applied after the argument-based disabling, so read-only mode overrides it and leaves
        // all four buttons disabled.
        if (mReadOnlyMode) {
            disableButton(new int[]{BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT});
        }

        return view;
    }

    /**
     * A disabled button has setEnabled(false) and alpha 0.4. Ids outside 1 to 4 are ignored, and
     * nothing here ever turns a button back on.
     */
    public void disableButton(int[] tags) {
        for (int id : tags) {
            switch (id) {
                case BOTTOM_LEFT:
                    bottomLeftButton.setEnabled(false);
                    bottomLeftButton.setAlpha(0.4f);
                    break;
                case BOTTOM_RIGHT:
                    bottomRightButton.setEnabled(false);
                    bottomRightButton.setAlpha(0.4f);
                    break;
                case TOP_LEFT:
                    topLeftButton.setEnabled(false);
                    topLeftButton.setAlpha(0.4f);
                    break;
                case TOP_RIGHT:
                    topRightButton.setEnabled(false);
                    topRightButton.setAlpha(0.4f);
                    break;
            }
        }
    }


    public void updateText(final int buttonId, final String newText) {

        View v = getView();
        if (v != null) {
            // setLabel set the tag as a boxed Integer, and findViewWithTag compares with equals,
            // so the int buttonId boxed to the same value finds that button.
            Button button = v.findViewWithTag(buttonId);
            button.setText(newText);

        } else {
            // View not created yet: retry later, a limited number of times
            if (mRetriesCount > 0) {
                // Each retry posts to the main looper after 1000 ms and decrements the counter
                // before calling again. Starting from 3: the first retry runs at about 1 s with
                // the counter at 2, then 2 s with 1, then 3 s with 0. If the view is still null at
                // that point, the update is dropped.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    mRetriesCount--;
                    updateText(buttonId, newText);
                }, 1000);
            }
        }
    }

    private void setLabel(Button button, int id) {
        button.setTag(id);
        if ((id - 1) < mButtonLabels.length) {

            button.setText(mButtonLabels[id - 1]);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The text shown on the button is what gets sent, not its position tag, so a label changed
        // through updateText changes what the listener receives.
        String tag = ((TextView) v).getText().toString();
        // The field is null after recreation because it lives outside the arguments. In that case
        // the parent fragment is checked first, then the activity.
        TradeOptionListener listener = mTradeOptionListener;
        if (listener == null) {
            if (getParentFragment() instanceof TradeOptionListener) {
                listener = (TradeOptionListener) getParentFragment();
            } else if (getActivity() instanceof TradeOptionListener) {
                listener = (TradeOptionListener) getActivity();
            }
        }
        // When no listener can be found, the click is silently ignored.
        if (listener != null) {
            listener.onTradeOptionClicked(tag);
        }
    }

}
