package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.yc.basis.dialog.CommonDialog;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.ui.MainActivity;
import com.yf.lovequotes.ui.VipActivity;
import com.yf.lovequotes.ui.fragment.OnePageFragment;
import com.yf.lovequotes.util.CollectUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QuotesTest extends AppTest {

    private static RecyclerView list(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.rlv_refresh);
        // Waits for the first page from the server before any count is checked.
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() > 0));
        return list;
    }

    private static Dialog scrollDown(RecyclerView list) {
        list.scrollBy(0, 5000);
        Host.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void categoryPagesLoadFromServerAndNextPageAtTheEnd() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(main);
        // The first page holds 6 rows. Scrolling to the end loads the next page, bringing the
        // total to 8.
        assertEquals(6, list.getAdapter().getItemCount());
        assertTrue(shows(main, "你是我温暖的手套"));
        scrollDown(list);
        assertTrue(Host.waitFor(() -> list.getAdapter().getItemCount() == 8));

        RecyclerView types = main.findViewById(R.id.rlv_one_type);
        ViewPager pager = main.findViewById(R.id.vp_one);
        click(types.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(main.getColor(R.color.main_color), ((TextView) types.findViewHolderForAdapterPosition(1).itemView).getCurrentTextColor());
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". The pager
        // sits in the child manager of the first top-level fragment.
        RecyclerView page = main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_one + ":1").getView().findViewById(R.id.rlv_refresh);
        assertTrue(Host.waitFor(() -> page.getAdapter().getItemCount() == 2));

        // The category at position 14 has no rows on the server, so the empty state shows.
        pager.setCurrentItem(14, false);
        assertTrue(shows(main, "暂无数据"));
    }

    @Test
    public void serverErrorShowsToastAndEmptyState() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OnePageFragment page = new OnePageFragment();
        // The server does not know pid 99 and answers with the error message that appears as the
        // toast.
        page.setPid("99");
        // commitNow attaches the fragment before the waiting begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertTrue(toasted("分类不存在"));
        assertTrue(shows(activity, "暂无数据"));
    }

    @Test
    public void scrollingPastFirstRowsAsksGuestToLogInAndNonVipToOpenVip() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(main);
        // Scrolling 5000 px past the first rows opens the gate dialog. A guest gets LoginDialog.
        Dialog dialog = scrollDown(list);
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        dialog.dismiss();

        login("13800000010");
        dialog = scrollDown(list);
        assertTrue(dialog instanceof CommonDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.tv_dialog_ok));
        assertEquals(VipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        payVip();
        // Reset so that null proves a VIP scrolls with no dialog at all.
        ShadowDialog.reset();
        assertEquals(null, scrollDown(list));
    }

    private static TextView collect(RecyclerView list) {
        // Waits for item animations to end, so position 0 returns the current holder.
        Host.waitFor(() -> !list.isAnimating());
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_one_data_sc);
    }

    @Test
    public void rowCollectsUncollectsAndCopies() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView list = list(main);
        click(collect(list));
        assertEquals("已收藏", collect(list).getText().toString());
        // Collected rows are kept as a JSON array under the key oneCollect.
        DataEntity[] kept = new Gson().fromJson(CollectUtils.sp.getString("oneCollect", ""), DataEntity[].class);
        assertEquals("你是我温暖的手套，冰冷的啤酒，带着阳光味道的衬衫，日复一日的梦想。", kept[0].value);
        assertEquals(1, CollectUtils.oneCollect.size());

        click(collect(list));
        assertEquals("收藏", collect(list).getText().toString());
        // Uncollecting the last row leaves an empty JSON array, not a missing key.
        assertEquals("[]", CollectUtils.sp.getString("oneCollect", ""));

        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_one_data_copy));
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals(kept[0].value, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
