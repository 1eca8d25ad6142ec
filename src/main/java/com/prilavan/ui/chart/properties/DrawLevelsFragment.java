/*
 * Provides the Fibonacci-levels tab of the drawing properties screen. onCreate rebuilds the chart
 * element from the JSON in the arguments. onCreateView lists its levels in a RecyclerView. The add
 * button appends a user-added level. The remove button asks for confirmation and then deletes only
 * the levels that are both user-added and checked. The owning activity reads the edited list back
 * through getFibonacciLevelList, and the cached view keeps that list and its adapter across tab
 * switches.
 */
package com.prilavan.ui.chart.properties;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.chart.ChartElement;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.dialog.PopupDialogFragment;
import com.prilavan.view.LineView;

import java.util.ArrayList;
import java.util.List;

public class DrawLevelsFragment extends ABaseFragment {

    private ChartElement mChartElement;

    private RecyclerView levelsRV;

    private Button addButton, removeButton;

    private LevelsAdapter mAdapter;

    private List<FibonacciLevel> levelList;

    private View mView;

    public DrawLevelsFragment() {
        //required empty constructor
    }

    /**
     * The element travels as JSON in the arguments, so this fragment works on its own parsed
     * element and not on the caller's object.
     */
    public static DrawLevelsFragment getInstance(ChartElement chartElement) {
        DrawLevelsFragment f = new DrawLevelsFragment();
        Bundle args = new Bundle();
        args.putString(DrawPropertiesActivity.CHART_ELEMENT, chartElement.toJson());
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChartElement = ChartElement.fromJson(getArguments().getString(DrawPropertiesActivity.CHART_ELEMENT));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuse the view built before, so values the user edited survive a tab switch.
        if (mView != null) {
            return mView;
        }
        View v = inflater.inflate(R.layout.fragment_draw_levels, container, false);

        levelsRV = v.findViewById(R.id.levels_recyclerview);
        levelsRV.setLayoutManager(new LinearLayoutManager(getContext()));

        addButton = v.findViewById(R.id.add_button);
        addButton.setOnClickListener(view -> {
            // A new level is flagged user-added so the remove action can delete it. Levels that
            // were not added this way are never removed here.
            FibonacciLevel newLevel = new FibonacciLevel(0f, true, 0,
                    LineView.BorderThickness.DEFAULT, LineView.BorderStyle.DEFAULT);
            newLevel.setUserAdded(true);
            levelList.add(newLevel);
            // The adapter is told the index of the new last row, which exists only after the add
            // above.
            mAdapter.notifyAdd(levelList.size() - 1);
            levelsRV.smoothScrollToPosition(levelList.size() - 1);
            removeButton.setEnabled(true);
        });

        removeButton = v.findViewById(R.id.remove_button);
        removeButton.setOnClickListener(view -> ((ABaseActivity) getActivity()).showDialog(getString(R.string.delete_levels_confirm), getString(R.string.BtnYes), getString(R.string.BtnNo), new PopupDialogFragment.IDialogButtonListener() {
            @Override
            public void onPositiveButtonClick(PopupDialogFragment dialog) {
                // Once these levels are removed, none are left that qualify for removal, so the
                // button is disabled.
                levelList.removeIf(level -> level.isUserAdded() && level.isChecked());
                removeButton.setEnabled(false);
                mAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onNegativeButtonClick(PopupDialogFragment dialog) {
                dialog.dismiss();
            }
        }));

        // A null list is replaced by an empty one. That list is reachable only through
        // getFibonacciLevelList and is not set on the element here.
        levelList = mChartElement.getFibonacciLevels();
        if (levelList == null) {
            levelList = new ArrayList<FibonacciLevel>();
        }

        // The button is enabled if at least one level can be removed. Otherwise it keeps whatever
        // state the layout gives it.
        for (FibonacciLevel level : levelList) {
            if (level.isUserAdded() && level.isChecked()) {
                removeButton.setEnabled(true);
                break;
            }
        }

        // The adapter's callback can only enable the remove button. Disabling happens only after a
        // confirmed removal.
        mAdapter = new LevelsAdapter(levelList, () -> removeButton.setEnabled(true));
        levelsRV.setAdapter(mAdapter);

        mView = v;
        return v;
    }

    /**
     * Returns the same list the adapter edits. It is null until onCreateView has run.
     */
    public List<FibonacciLevel> getFibonacciLevelList() {
        return levelList;
    }

}
