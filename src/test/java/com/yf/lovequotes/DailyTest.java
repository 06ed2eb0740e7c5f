package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.DataUtils;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.ui.ArticleTwoActivity;
import com.yf.lovequotes.ui.BeautifulTextViewActivity;
import com.yf.lovequotes.ui.MainActivity;
import com.yf.lovequotes.util.CollectUtils;
import com.yf.lovequotes.util.SignUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class DailyTest extends AppTest {

    private static MainActivity daily() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.tv_main_two);
        // Passes if any of these authors appears, since the server may return any one of them.
        assertTrue(shows(main, "席慕容") || shows(main, "徐志摩") || shows(main, "舒婷"));
        return main;
    }

    private static String month(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_two_rl)).getText().toString();
    }

    private static Dialog clickDay(MainActivity main, int day) {
        RecyclerView days = main.findViewById(R.id.rlv_two_rl);
        // Adapter position of day 1 is the weekday index of the month's first day plus 7. If
        // getWeek gives 3, day 1 sits at position 10 and day d at 10 + d - 1.
        int first = SignUtil.getWeek(DataUtils.getYear() + "-" + DataUtils.getMonth() + "-1") + 7;
        // Reset so that a click which opens no dialog returns null instead of an older dialog.
        ShadowDialog.reset();
        // Scrolls first because findViewHolderForAdapterPosition returns null for positions that
        // are not laid out.
        days.scrollToPosition(first + day - 1);
        Host.idle();
        click(days.findViewHolderForAdapterPosition(first + day - 1).itemView);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void dailyReadingSwitchesAndCalendarGatesOtherDays() {
        MainActivity main = daily();
        click(main, R.id.tv_two_article);
        assertTrue(shows(main, "苏言") || shows(main, "林清") || shows(main, "沈默"));

        click(main, R.id.ll_two_day);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_two_time).getVisibility());
        String thisMonth = DataUtils.getYear() + "年" + DataUtils.getMonth() + "月";
        assertEquals(thisMonth, month(main));
        // Tomorrow exists in this month only when today is not its last day. On the last day the
        // future-day check is skipped.
        if (DataUtils.getDay() < SignUtil.getDay(DataUtils.getYear(), DataUtils.getMonth())) {
            clickDay(main, DataUtils.getDay() + 1);
            assertTrue(toasted("选择的时间不能大于当前时间"));
        }
        // The gate depends on account state: a guest gets LoginDialog, a logged-in user gets
        // CommonDialog, and a VIP gets no dialog. For the VIP, day 1 is selected and the calendar
        // closes.
        assertTrue(clickDay(main, 1) instanceof LoginDialog);
        login("13800000020");
        assertTrue(clickDay(main, 1) instanceof CommonDialog);
        payVip();
        assertEquals(null, clickDay(main, 1));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_two_day)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.fl_two_time).getVisibility());
    }

    @Test
    public void calendarMonthsStayBetween2010AndThisYear() {
        MainActivity main = daily();
        click(main, R.id.ll_two_day);
        // 13 clicks to the right go past the current month, yet the label must stay in this year.
        for (int i = 0; i < 13; i++) click(main, R.id.iv_two_right);
        assertTrue(month(main).startsWith(DataUtils.getYear() + "年"));
        // (year - 2010) * 12 + 30 clicks is more than the months back to January 2010; in 2026
        // that is 222 clicks. The label must then stop at 2010.
        for (int i = 0; i < (DataUtils.getYear() - 2010) * 12 + 30; i++) click(main, R.id.iv_two_left);
        assertTrue(month(main).startsWith("2010年"));
        click(main, R.id.view_two_day);
        assertEquals(View.GONE, main.findViewById(R.id.fl_two_time).getVisibility());
    }

    @Test
    public void monthLengthsAndFirstWeekday() {
        // 2024 is a leap year. 2100 is not, because it divides by 100 but not by 400.
        assertEquals(29, SignUtil.getDay(2024, 2));
        assertEquals(28, SignUtil.getDay(2100, 2));
        assertEquals(31, SignUtil.getDay(2026, 12));
        // 2026-11-1 falls on a Sunday and gives 0 leading blanks. 2025-11-1 falls on a Saturday
        // and gives 6.
        assertEquals(0, SignUtil.getUpShowDay(SignUtil.getWeek("2026-11-1")));
        assertEquals(6, SignUtil.getUpShowDay(SignUtil.getWeek("2025-11-1")));
    }

    private static ArticleEntity entity() {
        ArticleEntity entity = new ArticleEntity();
        entity.day = "2026-12-10";
        entity.title = "再别康桥";
        entity.author = "徐志摩";
        entity.value = "轻轻的我走了";
        entity.singer = "晨曦";
        // Image and music point at the server stub, so loading them needs no outside network.
        entity.image = Host.server.base + "image/a0.png";
        entity.music = Host.server.base + "song/0.wav";
        return entity;
    }

    @Test
    public void poemCardPlaysCollectsAndShares() {
        ArticleEntity entity = entity();
        // Registers a 1000 ms track with no preparation delay. Without this entry the shadow
        // player has no media for the URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(entity.music), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ActivityController<BeautifulTextViewActivity> screen = Robolectric.buildActivity(BeautifulTextViewActivity.class, new Intent().putExtra("entity", entity)).setup();
        BeautifulTextViewActivity poem = screen.get();
        Host.idle();
        assertTrue(shows(poem, "轻轻的我走了\n徐志摩\n再别康桥\n晨曦\n收藏"));
        View play = poem.findViewById(R.id.iv_two_text_bf);
        click(play);
        // Selection comes asynchronously after the click, hence waitFor.
        assertTrue(Host.waitFor(play::isSelected));
        click(play);
        assertEquals(false, play.isSelected());

        click(poem, R.id.fl_two_text_sc);
        assertTrue(CollectUtils.beautifulText.contains(entity) && shows(poem, "已收藏"));
        click(poem, R.id.tv_two_text_fx);
        // Sharing goes through a chooser, so the real share intent is inside EXTRA_INTENT.
        Intent share = shadowOf(poem.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("轻轻的我走了"));
        click(poem, R.id.fl_two_text_sc);
        assertTrue(CollectUtils.beautifulText.isEmpty() && shows(poem, "收藏"));

        // Reads the private field mediaPlayer of the first fragment by reflection. Renaming that
        // field breaks this line.
        MediaPlayer player = ReflectionHelpers.getField(poem.getSupportFragmentManager().getFragments().get(0), "mediaPlayer");
        // Running the lifecycle through to destroy must leave the player released, in state END.
        screen.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());

        // An empty music URL must end in the 播放错误 toast, with no 加载中 left on screen.
        entity.music = "";
        BeautifulTextViewActivity silent = start(BeautifulTextViewActivity.class, new Intent().putExtra("entity", entity));
        click(silent, R.id.iv_two_text_bf);
        assertTrue(toasted("播放错误") && !screen(silent).contains("加载中"));
    }

    @Test
    public void articleCardCollectsAndSharesItsPicture() {
        ArticleTwoActivity article = start(ArticleTwoActivity.class, new Intent().putExtra("entity", entity()));
        assertTrue(shows(article, "再别康桥\n徐志摩\n轻轻的我走了\n收藏"));
        click(article, R.id.fl_two_article_sc);
        // A fresh entity() is used here, so contains succeeds only if ArticleEntity compares by
        // value.
        assertTrue(CollectUtils.articles.contains(entity()) && shows(article, "已收藏"));

        click(article, R.id.tv_two_article_fx);
        assertTrue(toasted("文字已复制"));
        Intent share = shadowOf(article.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path comes from the image URL's path, image/a0.png, under the file provider's
        // files root.
        assertEquals("content://com.yf.lovequotes.fileprovider/files/image/a0.png", picture.toString());
        ClipboardManager clipboard = article.getSystemService(ClipboardManager.class);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("再别康桥"));
    }
}
