/*
 * Reads the pager position from the fragment's arguments and maps it through getUrl to an address
 * stored in preferences. It then either loads that address in a WebView with JavaScript on, or
 * hides the WebView and shows the error text. onAttach runs injection before the view is built,
 * and getUrl reads mSharedPrefs.
 */
package com.prilavan.ui.research.technical;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.prilavan.FXCMApp;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.research.ResearchAdapter;

/**
 * One web research page of the research tab: economic insights, the technical analyzer or the
 * stock screener, chosen by the pager position. Their addresses are fetched at sign-in and kept in
 * preferences; a page whose address is missing shows the load error instead.
 */
public class TechnicalAnalyzerFragment extends ABaseFragment {

    private static final String POSITION = "position";

    public static TechnicalAnalyzerFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        TechnicalAnalyzerFragment fragment = new TechnicalAnalyzerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, and so well before onCreateView, which reads
        // mSharedPrefs through getUrl.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_technical_analyzer, container, false);
        // newInstance always stores POSITION. getInt would return 0 if the key were absent, and
        // requireArguments throws if there are no arguments at all.
        final String url = getUrl(requireArguments().getInt(POSITION));
        WebView webView = view.findViewById(R.id.web_view);
        // TextUtils.isEmpty is true for both null and "", so an unknown position and a blank
        // stored address both end on the error view.
        if (TextUtils.isEmpty(url)) {
            webView.setVisibility(View.GONE);
            view.findViewById(R.id.error_textview).setVisibility(View.VISIBLE);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
            // A plain WebViewClient keeps link clicks inside this WebView instead of handing them
            // to another app.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
        }
        return view;
    }

    /**
     * Only the three ResearchAdapter ids map to an address, and any other position gives null; for
     * example, TECHNICAL_ID returns the stored trading central URL.
     */
    private String getUrl(int position) {
        switch (position) {
            case ResearchAdapter.INSIGHTS_ID:
                return mSharedPrefs.getEconomicInsightsUrl();
            case ResearchAdapter.TECHNICAL_ID:
                return mSharedPrefs.getTradingCentralUrl();
            case ResearchAdapter.SCREENER_ID:
                return mSharedPrefs.getStockScreenerUrl();
            default:
                return null;
        }
    }
}
