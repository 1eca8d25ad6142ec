/*
 * Supplies the five pages of a ViewPager2 pager hosted by a fragment. Each page fragment is built
 * on demand for a position.
 */
package com.prilavan.ui.research;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.prilavan.ui.research.articles.ArticlesFragment;
import com.prilavan.ui.research.calendar.CalendarFragment;
import com.prilavan.ui.research.technical.TechnicalAnalyzerFragment;

public class ResearchAdapter extends FragmentStateAdapter {

    /**
     * Reported by getItemCount, so the pager asks createFragment for positions 0 through 4. It
     * must stay in step with the cases handled there.
     */
    private static final int SECTION_COUNT = 5;

    public static final int ARTICLES_ID = 0;
    public static final int CALENDARS_ID = 1;
    public static final int INSIGHTS_ID = 2;
    public static final int TECHNICAL_ID = 3;
    public static final int SCREENER_ID = 4;

    public ResearchAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return ArticlesFragment.newInstance();
            case 1:
                return CalendarFragment.newInstance();
            // Positions 2, 3 and 4 all land here, and the position is handed to the factory; for
            // example, position 4 gives TechnicalAnalyzerFragment.newInstance(4).
            default:
                return TechnicalAnalyzerFragment.newInstance(position);
        }
    }

    @Override
    public int getItemCount() {
        return SECTION_COUNT;
    }

}
