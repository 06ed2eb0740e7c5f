/*
 * Hosts a day view that switches between two child fragments, a beautiful-text tab and an article
 * tab, plus a 7-column calendar for choosing the day. initView reads today's date and builds the
 * grid adapter. initData adds both children through selectLayout, fills the calendar and loads
 * content for the current day. Choosing a past or current day in the calendar passes login and VIP
 * checks, updates the selected date, tells both children the day and posts it to the server. The
 * success callback splits the JSON reply into one entity per child.
 */
package com.yf.lovequotes.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;
import com.yf.lovequotes.adapter.TwoDayAdapter;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.http.Url;
import com.yf.lovequotes.ui.VipActivity;
import com.yf.lovequotes.util.BuildConfigUtils;
import com.yf.lovequotes.util.SignUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TwoFragment extends BaseFragment {
    /**
     * Tab index: 0 shows the beautiful-text child and 1 shows the article child.
     */
    private int index = 0;
    private TextView mw, wz, year, day, year2;
    private RecyclerView rlv;
    private View timeLayout;
    /**
     * The current* fields hold the selected date that is loaded and shown in the header. newYear
     * and newMonth hold the month the calendar is currently showing, which can differ while
     * browsing.
     */
    private int currentYear;//当前年份
    private int currentMonth;//当前月份
    private String currentDay;//当前日
    private int newYear;//日历显示的年份
    private int newMonth;//日历显示的月份
    /**
     * Grid cells: 7 weekday labels, then empty padding strings, then day numbers as strings.
     */
    private List<String> mData = new ArrayList<>();
    private TwoDayAdapter adapter;
    /**
     * This is the year and month of the selected day, joined without a separator; upDataTime
     * compares it with the viewed month to decide whether the adapter highlights adapter.day.
     */
    public String selectYear = "";//选中日期所在年月，用于判断日历是否高亮选中日
    private TwoBeautifulTextFragment beautifulTextFragment;//美文
    private TwoArticleFragment articleFragment;//文章
    private String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};//星期

    private CommonDialog dialog;

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.fl_title));
        dialog = new CommonDialog(getActivity());
        dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        dialog.setOk("开通VIP");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object baseEntity) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });
        rlv = findViewById(R.id.rlv_two_rl);
        rlv.setLayoutManager(new GridLayoutManager(getContext(), 7));
        adapter = new TwoDayAdapter(getContext(), mData);
        rlv.setAdapter(adapter);

        mw = findViewById(R.id.tv_two_text);
        wz = findViewById(R.id.tv_two_article);
        year = findViewById(R.id.tv_two_year);
        day = findViewById(R.id.tv_two_day);
        year2 = findViewById(R.id.tv_two_rl);
        timeLayout = findViewById(R.id.fl_two_time);

        currentYear = DataUtils.getYear();
        currentMonth = DataUtils.getMonth();
        newYear = currentYear;
        newMonth = currentMonth;
        currentDay = DataUtils.getDay() + "";

        // Both the selected and the viewed month start as today, so the grid highlights today's
        // cell at first.
        selectYear = currentYear + "" + currentMonth;

        adapter.day = currentDay;
        adapter.isSelect = true;
    }

    private void selectLayout() {
        timeLayout.setVisibility(View.GONE);
        // Both children are created once and added to the same container in the first transaction.
        // Later calls only hide one and show the other, so each child keeps its state.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (beautifulTextFragment == null) {
            beautifulTextFragment = new TwoBeautifulTextFragment();
            // The fallback day passed to each child is year, month and day joined without
            // separators or zero padding.
            beautifulTextFragment.setDay("" + currentYear + currentMonth + currentDay);
            fragmentTransaction.add(R.id.fl_two_layout, beautifulTextFragment);
        }
        if (articleFragment == null) {
            articleFragment = new TwoArticleFragment();
            articleFragment.setDay("" + currentYear + currentMonth + currentDay);
            fragmentTransaction.add(R.id.fl_two_layout, articleFragment);
        }
        // The active tab label gets the main color, medium weight, an underline drawable and size
        // 23. The other label gets white, normal weight, a transparent line and size 16.
        if (index == 0) {
            mw.setTextColor(getResources().getColor(R.color.main_color));
            DataUtils.textMedium(mw, 1);
            DrawableUtil.drawableBottom(mw, R.drawable.line_main);
            mw.setTextSize(23);
            wz.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            DataUtils.textMedium(wz, 0);
            DrawableUtil.drawableBottom(wz, R.drawable.line_tm);
            wz.setTextSize(16);
            if (articleFragment != null) {
                fragmentTransaction.hide(articleFragment);
            }
            fragmentTransaction.show(beautifulTextFragment)
                    .commit();
        } else {
            wz.setTextColor(getResources().getColor(R.color.main_color));
            DataUtils.textMedium(wz, 1);
            DrawableUtil.drawableBottom(wz, R.drawable.line_main);
            wz.setTextSize(23);
            mw.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            DataUtils.textMedium(mw, 0);
            DrawableUtil.drawableBottom(mw, R.drawable.line_tm);
            mw.setTextSize(16);
            if (beautifulTextFragment != null) {
                fragmentTransaction.hide(beautifulTextFragment);
            }
            fragmentTransaction.show(articleFragment)
                    .commit();
        }
    }

    private void setDay() {
        year.setText(currentYear + "-" + currentMonth);
        day.setText(currentDay);
        this.year2.setText(newYear + "年" + newMonth + "月");
    }

    @Override
    protected void initData() {
        // selectLayout must run before loadData so that both child fragments exist when the
        // success callback calls setEntity on them.
        selectLayout();
        mw.setOnClickListener(this);
        wz.setOnClickListener(this);
        // When the BuildConfigUtils flag is set, the day picker entry is hidden, so the calendar
        // cannot be opened and only the current day's content is loaded.
        if (BuildConfigUtils.isHuaWei()) {
            findViewById(R.id.ll_two_day).setVisibility(View.GONE);
        }
        findViewById(R.id.ll_two_day).setOnClickListener(this);
        findViewById(R.id.iv_two_left).setOnClickListener(this);
        findViewById(R.id.iv_two_right).setOnClickListener(this);
        findViewById(R.id.view_two_day).setOnClickListener(this);
        setDay();
        upDataTime();

        adapter.setRecyclerOnIntemClickListener((view, p) -> {
            // Positions 0 to 6 are the weekday header row and cannot be chosen.
            if (p <= 6) {
                return;
            }
            if (DataUtils.isEmpty(mData.get(p))) {
                return;//等于空数据不做动作
            }
            // Future days are rejected only when the viewed month is the current month. Browsing
            // past it to a later month is blocked by the right-arrow clamp only at the year
            // boundary.
            if (newYear == DataUtils.getYear() && newMonth == DataUtils.getMonth()) {
                if (Integer.parseInt(mData.get(p)) > DataUtils.getDay()) {
                    Toaster.toast("选择的时间不能大于当前时间");
                    return;
                }
            }
            if (!SPUtils.isLogin()) {
                LoginDialog.login(getActivity());
                return;
            }
            // The empty branch lets VIP users, or builds with the BuildConfigUtils flag set,
            // continue. Everyone else sees the VIP dialog and the selection is dropped.
            if (SPUtils.isVip() || BuildConfigUtils.isHuaWei()) {
            } else {
                dialog.myShow();
                return;
            }

            // The selected date becomes the tapped cell in the viewed month. The header, the
            // highlight key, both children's fallback day and the server request all follow from
            // these three fields.
            currentDay = mData.get(p);
            currentYear = newYear;
            currentMonth = newMonth;
            setDay();
            selectYear = currentYear + "" + currentMonth;
            adapter.day = currentDay;
            adapter.isSelect = true;
            adapter.notifyDataSetChanged();
            beautifulTextFragment.setDay("" + currentYear + currentMonth + currentDay);
            articleFragment.setDay("" + currentYear + currentMonth + currentDay);
            loadData();
            timeLayout.setVisibility(View.GONE);
        });
        loadData();
    }

    private void loadData() {
        showLoadLayout();
        HttpBody body = new HttpBody();
        // The day is sent as year-month-day without zero padding; for example, month 3 and day 7
        // give "-3-7" after the year.
        body.add("day_time", currentYear + "-" + currentMonth + "-" + currentDay);
        OkhttpManager.getInstance().post(Url.wenanDay, body.build(), new BaseCallbackString() {
            @Override
            public void success(String res) throws JSONException {
                // getJSONObject throws JSONException if poetry, song or article is missing. In
                // that case removeLoadLayout below is never reached from this method.
                JSONObject jsonObject = new JSONObject(res);
                ArticleEntity entity = new ArticleEntity();
                // The poem and song fields go into one entity for the beautiful-text child, and
                // the article fields go into a second entity for the article child.
                JSONObject poetry = jsonObject.getJSONObject("poetry");
                entity.author = DataUtils.getString(poetry, "author");
                entity.value = DataUtils.getString(poetry, "body");
                JSONObject song = jsonObject.getJSONObject("song");
                entity.image = DataUtils.getString(song, "image");
                entity.singer = DataUtils.getString(song, "singer");
                entity.music = DataUtils.getString(song, "url");
                entity.title = DataUtils.getString(song, "title");
                beautifulTextFragment.setEntity(entity);
                ArticleEntity articleEntity = new ArticleEntity();
                JSONObject article = jsonObject.getJSONObject("article");
                articleEntity.author = DataUtils.getString(article, "author");
                articleEntity.value = DataUtils.getString(article, "body");
                articleEntity.title = DataUtils.getString(article, "title");
                articleEntity.image = DataUtils.getString(article, "image");
                articleFragment.setEntity(articleEntity);
                removeLoadLayout();
            }

            @Override
            public void failure(String code, String msg) {
                Toaster.toast(msg);
                removeLoadLayout();
            }
        });
    }

    private void upDataTime() {
        // The highlight is shown only while the viewed month is the month of the selected day.
        adapter.isSelect = selectYear.equals("" + newYear + newMonth);
        // blanks is the count of empty cells that SignUtil gives for the weekday of the viewed
        // month's first day. This lines up day 1 under its weekday column. For example, with
        // blanks = 3, positions 7 to 9 are empty and day 1 is at position 10.
        int blanks = SignUtil.getUpShowDay(SignUtil.getWeek(newYear + "-" + newMonth + "-01"));
        mData.clear();
        // The loop runs blanks + 7 times: the first 7 add labels and the remaining blanks add
        // empty strings.
        for (int i = 0; i < blanks + weeks.length; i++) {
            if (i < weeks.length) {
                mData.add(weeks[i]);
            } else {
                mData.add("");
            }
        }
        // SignUtil.getDay supplies the number of days in the viewed month, and each day is added
        // as its number in text form.
        for (int i = 1; i <= SignUtil.getDay(newYear, newMonth); i++) {
            mData.add("" + i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two;
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_two_text:
                if (index != 0) {
                    index = 0;
                    selectLayout();
                }
                break;
            case R.id.tv_two_article:
                if (index != 1) {
                    index = 1;
                    selectLayout();
                }
                break;
            case R.id.ll_two_day:
                if (timeLayout.getVisibility() == View.GONE) {
                    timeLayout.setVisibility(View.VISIBLE);
                } else {
                    timeLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_two_left:
                // Going back from month 1 wraps to month 12 of the year before. The year is then
                // clamped so it never drops below 2010.
                newMonth -= 1;
                if (newMonth <= 0) {
                    newMonth = 12;
                    newYear -= 1;
                    if (newYear <= 2010) {
                        newYear = 2010;
                    }
                }
                year2.setText(newYear + "年" + newMonth + "月");
                upDataTime();
                break;
            case R.id.iv_two_right:
                // Going forward from month 12 wraps to month 1 of the next year, which is clamped
                // to the current year. Months later in the current year stay reachable, and their
                // days are not blocked by the future-day check.
                newMonth += 1;
                if (newMonth > 12) {
                    newMonth = 1;
                    newYear += 1;
                    if (newYear > DataUtils.getYear()) {
                        newYear = DataUtils.getYear();
                    }
                }
                year2.setText(newYear + "年" + newMonth + "月");
                upDataTime();
                break;
            case R.id.view_two_day:
                timeLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
