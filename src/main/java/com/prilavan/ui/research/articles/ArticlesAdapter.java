/*
 * Binds a list of articles to RecyclerView rows that show an HTML-rendered title and a relative
 * date. A row tap is reported back through the click listener given at construction.
 */
package com.prilavan.ui.research.articles;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavan.model.local.Article;
import com.prilavan.tsmobile.R;
import com.prilavan.util.DateTimeUtil;

import java.util.List;

public class ArticlesAdapter extends RecyclerView.Adapter<ArticlesAdapter.ArticlesViewHolder> {

    private final ArticleClickListener mArticleClickListener;
    /**
     * Held by reference, not copied, and null until setArticleList is called, which getItemCount
     * treats as an empty list. Callers must call notifyDataSetChanged themselves after replacing
     * it.
     */
    private List<Article> mArticleList;

    public ArticlesAdapter(ArticleClickListener articleClickListener) {
        mArticleClickListener = articleClickListener;
    }

    public void setArticleList(List<Article> articleList) {
        mArticleList = articleList;
    }

    @NonNull
    @Override
    public ArticlesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article, parent, false);
        return new ArticlesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ArticlesViewHolder holder, int position) {
        Article article = mArticleList.get(position);

        // Markup in a title is rendered as formatted text rather than shown as raw tags.
        Spanned text = Html.fromHtml(article.getTitle());
        holder.mTitleTextView.setText(text);

        String dateStr = DateTimeUtil.formatAgo(article.getDateTime());
        holder.mDateTextView.setText(dateStr);

        // Set on every bind because recycled holders still carry the previous row's listener. The
        // lambda captures this row's article.
        holder.itemView.setOnClickListener(v -> mArticleClickListener.onArticleClicked(article));
    }

    @Override
    public int getItemCount() {
        if(mArticleList == null){
            return 0;
        }
        return mArticleList.size();
    }

    /**
     * Looks up the two text views once per inflated row, so binding never repeats findViewById.
     */
    static class ArticlesViewHolder extends RecyclerView.ViewHolder{

        private final TextView mTitleTextView;
        private final TextView mDateTextView;

        public ArticlesViewHolder(View itemView) {
            super(itemView);
            this.mTitleTextView = (TextView) itemView.findViewById(R.id.configure_title);
            this.mDateTextView = (TextView) itemView.findViewById(R.id.date_textview);
        }
    }

    /**
     * Implemented by ArticlesFragment, which opens the detail screen for the tapped article.
     */
    public interface ArticleClickListener {

        void onArticleClicked(Article article);

    }

}
