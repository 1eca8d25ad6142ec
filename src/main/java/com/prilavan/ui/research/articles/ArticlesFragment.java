/*
 * Loads articles through an injected interactor, shows them in a swipe-to-refresh list, filters
 * them by title as the user types, and opens a detail screen when a row is tapped. The full loaded
 * list lives in mArticleList and is what every search filters, while the adapter may hold a
 * filtered sublist. Dependencies are injected in onAttach, and the first load starts in
 * onViewCreated only when no list survives from an earlier view. Results arrive through
 * onDataLoaded or onDataLoadFailed, and both stop the progress and refresh indicators.
 */
package com.prilavan.ui.research.articles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilavan.FXCMApp;
import com.prilavan.domain.callback.IDataResponseListener;
import com.prilavan.domain.interactor.interf.IArticlesInteractor;
import com.prilavan.domain.interactor.interf.IMPMainScreenDataInteractor;
import com.prilavan.domain.tracking.ScreenName;
import com.prilavan.model.local.Article;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseFragment;
import com.prilavan.ui.main.MainActivity;
import com.prilavan.ui.research.OnSearchListener;
import com.prilavan.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ArticlesFragment extends ABaseFragment implements IDataResponseListener<List<Article>>,
        ArticlesAdapter.ArticleClickListener, OnSearchListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Cast in onCreate, so a host other than MainActivity raises a ClassCastException.
     */
    private MainActivity mActivity;

    /**
     * Unfiltered list from the last successful load. It outlives the view, so a recreated view
     * reuses it instead of reloading.
     */
    private List<Article> mArticleList;

    private ArticlesAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private IMPMainScreenDataInteractor mpMainScreenDataInteractor;
    private IArticlesInteractor articlesInteractor;

    public static ArticlesFragment newInstance() {
        Bundle args = new Bundle();
        ArticlesFragment fragment = new ArticlesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    void injection(final IMPMainScreenDataInteractor mpMainScreenDataInteractor, final IArticlesInteractor articlesInteractor) {
        this.mpMainScreenDataInteractor = mpMainScreenDataInteractor;
        this.articlesInteractor = articlesInteractor;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the interactors are set before any later
        // lifecycle callback uses them.
        FXCMApp.getAppComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_articles, container, false);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.articles_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mAdapter = new ArticlesAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        EditText searchEditText = (EditText) view.findViewById(R.id.search_edittext);

        // Each text change reruns the filter over the whole list. Results therefore follow the
        // current text rather than narrowing the previous result.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onSearchQuery(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchEditText.setOnEditorActionListener((v, actionId, event) -> {

            // The search key only hides the keyboard, because filtering already happened in the
            // text watcher. Returning true marks the action handled, and any other action gets
            // default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                return true;
            }

            return false;

        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Null means no load has finished yet, so a fetch starts. Otherwise the retained list goes
        // to the adapter, which onCreateView created empty.
        if (mArticleList == null) {
            loadData();
        } else {
            mAdapter.setArticleList(mArticleList);
        }
    }

    @Override
    public void onDataLoaded(List<Article> articleList) {
        mActivity.dismissProgress();
        String count = String.format(Locale.getDefault(), "\n(%d)", articleList.size());
        mAdapter.setArticleList(articleList);
        mAdapter.notifyDataSetChanged();
        // Stored after the adapter gets the full list. A refresh therefore replaces the base list
        // and drops any active filter until the next keystroke.
        mArticleList = articleList;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDataLoadFailed() {
        mActivity.dismissProgress();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onArticleClicked(Article article) {
        String statPage = ScreenName.ARTICLES_CLICK.getValue();
        // Passes the ARTICLES_CLICK value and the article title through StringUtil.replaceLast,
        // then reports the result before opening the detail screen.
        statPage = StringUtil.replaceLast(statPage, article.getTitle());
        mpMainScreenDataInteractor.execute(statPage);
        Intent intent = new Intent(getContext(), ArticleDetailsActivity.class);
        intent.putExtra(ArticleDetailsActivity.ARTICLE, article);
        startActivity(intent);
    }

    @Override
    public void onSearchQuery(String query) {
        // Text typed before the first load completes, or before the view exists, is ignored and
        // not reapplied when data arrives.
        if (mAdapter == null || mArticleList == null) return;

        // Empty text restores the full list; for example, deleting the last character brings back
        // every row.
        if ("".equals(query)) { // reset list
            mAdapter.setArticleList(mArticleList);
            mAdapter.notifyDataSetChanged();
        } else {
            List<Article> fArticles = new ArrayList<>();
            for (Article article : mArticleList) {
                // Case-insensitive substring match on the title. For example, the query "eur"
                // keeps a title "EUR/USD outlook".
                String t = article.getTitle().toLowerCase();
                if (t.contains(query.toLowerCase())) {
                    fArticles.add(article);
                }
            }
            mAdapter.setArticleList(fArticles);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the first load and pull-to-refresh, with this fragment as the result callback.
     */
    private void loadData() {
        articlesInteractor.execute(this);
    }

    @Override
    protected void sendStatistics() {
        // Reports the ARTICLES screen name through the same interactor that records article
        // clicks.
        mpMainScreenDataInteractor.execute(ScreenName.ARTICLES.getValue());
    }

    @Override
    public void onRefresh() {
        loadData();
    }
}
