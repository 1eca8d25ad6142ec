/*
 * Shows one article that arrives through the launching intent. Its source becomes the toolbar
 * title, followed by the title, a relative time, and the body rendered from HTML.
 */
package com.prilavan.ui.research.articles;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.prilavan.model.local.Article;
import com.prilavan.model.local.ToolbarAction;
import com.prilavan.tsmobile.R;
import com.prilavan.ui.base.ABaseActivity;
import com.prilavan.util.DateTimeUtil;

public class ArticleDetailsActivity extends ABaseActivity {

    public static final String ARTICLE = "article";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_article_details);

        // Expects a Parcelable Article under the ARTICLE key, as put there by
        // ArticlesFragment.onArticleClicked.
        Article article = getIntent().getParcelableExtra(ARTICLE);
        if (article == null) {
            // Without an article none of the views can be filled, so the screen reports an error
            // and returns before touching them.
            showErrorAndFinish("Unable to load article.");
            return;
        }

        initToolbar(article.getSource(), true, ToolbarAction.NONE, null);

        TextView titleTextView = (TextView) findViewById(R.id.article_title_textview);
        titleTextView.setText(article.getTitle());

        TextView dateTextView = (TextView) findViewById(R.id.article_date_textview);
        dateTextView.setText(DateTimeUtil.formatAgo(article.getDateTime()));

        TextView contentTextView = (TextView) findViewById(R.id.article_content_textview);
        String content = article.getContent();
        if (content == null) { // if there's no content field, use summary
            content = article.getSummary();
        }

        // When both content and summary are null, the content view keeps whatever text the layout
        // defines.
        if (content != null) {
            // Legacy mode separates block-level HTML elements with blank lines, the older Html
            // rendering.
            Spanned html = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY);
            contentTextView.setText(html);
        }
    }

}
