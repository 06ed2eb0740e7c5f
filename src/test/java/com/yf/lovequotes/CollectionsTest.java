package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.ui.ArticleTwoActivity;
import com.yf.lovequotes.ui.BeautifulTextViewActivity;
import com.yf.lovequotes.ui.MainActivity;
import com.yf.lovequotes.util.CollectUtils;

import org.junit.Test;

public class CollectionsTest extends AppTest {

    private static ArticleEntity entity(String day, String title, String value) {
        ArticleEntity entity = new ArticleEntity();
        entity.day = day;
        entity.title = title;
        entity.value = value;
        entity.author = "作者" + day;
        return entity;
    }

    private static String opened(MainActivity main) {
        ViewGroup pages = main.findViewById(R.id.fl_three_layout);
        // Reads the last child of the page container, which is taken to be the sub-page that has
        // just been switched in.
        RecyclerView list = pages.getChildAt(pages.getChildCount() - 1).findViewById(R.id.rlv_three_pager);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Only reads the intent fired by the click; the target activity is not launched.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void collectTabListsQuotesPoemsAndArticles() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vp_main);
        // Tab 2 starts empty because clean() emptied all three lists.
        pager.setCurrentItem(2, false);
        assertTrue(shows(main, "暂无数据"));
        // Switches away and back, so tab 2 is shown again after the saves below.
        pager.setCurrentItem(0, false);

        DataEntity quote = new DataEntity();
        quote.id = 1;
        quote.value = "世间所有的相遇，都是久别重逢。";
        // collect is set to true so the row reads 已收藏.
        quote.collect = true;
        CollectUtils.save(quote);
        CollectUtils.saveBeautifulText(entity("2026-12-1", "再别康桥", "轻轻的我走了"));
        CollectUtils.saveArticles(entity("2026-12-2", "慢慢来", "日子慢慢过"));
        pager.setCurrentItem(2, false);
        assertTrue(shows(main, "世间所有的相遇，都是久别重逢。\n已收藏"));

        click(main, R.id.tv_three_mw);
        assertTrue(shows(main, "轻轻的我走了\n作者2026-12-1"));
        assertEquals(BeautifulTextViewActivity.class.getName(), opened(main));

        click(main, R.id.tv_three_wz);
        assertTrue(shows(main, "慢慢来\n作者2026-12-2"));
        assertEquals(ArticleTwoActivity.class.getName(), opened(main));
    }
}
