package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.yf.lovequotes.ui.MainActivity;

import org.junit.Test;

public class MainTabsTest extends AppTest {

    @Test
    public void tabsChangePageColourAndIcon() {
        MainActivity main = start(MainActivity.class, null);
        ViewPager pager = main.findViewById(R.id.vp_main);
        TextView one = main.findViewById(R.id.tv_main_one), three = main.findViewById(R.id.tv_main_three);
        int selected = main.getColor(R.color.main_color), other = main.getColor(R.color.color_33FFFFFF);
        assertEquals(selected, one.getCurrentTextColor());
        assertEquals(other, three.getCurrentTextColor());

        click(three);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(selected, three.getCurrentTextColor());
        assertEquals(other, one.getCurrentTextColor());
        // Comparing constant states shows which drawable resource is in use: the selected tab gets
        // shoucang_s, while tab one goes back to wenan.
        assertSame(main.getDrawable(R.drawable.shoucang_s).getConstantState(), three.getCompoundDrawables()[1].getConstantState());
        assertSame(main.getDrawable(R.drawable.wenan).getConstantState(), one.getCompoundDrawables()[1].getConstantState());

        // Paging without a click must recolour the tabs too, so the colours follow page changes.
        pager.setCurrentItem(3);
        Host.idle();
        assertEquals(selected, ((TextView) main.findViewById(R.id.tv_main_four)).getCurrentTextColor());
        assertEquals(other, three.getCurrentTextColor());
    }
}
