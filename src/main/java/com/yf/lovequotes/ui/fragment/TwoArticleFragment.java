/*
 * Shows one article with its image, title, author and text, plus a button that saves it to or
 * removes it from CollectUtils.articles, and a share button. setEntity may be called before or
 * after the views exist: setData fills the views only once both entity and value are set, and
 * initData calls it again. Sharing downloads the image through OkhttpManager, passes the file to
 * SystemShareUtils.shareFile and copies the text to the clipboard.
 */
package com.yf.lovequotes.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.http.BaseDownloadCallBack;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.util.CollectUtils;

public class TwoArticleFragment extends BaseFragment {

    private ArticleEntity entity;
    private ImageView icon;
    private TextView name;
    private TextView zz;
    private TextView value;
    private TextView sc;
    /**
     * Fallback date for entities that arrive without one.
     */
    private String day;

    /**
     * Must be called before setEntity to act as the fallback; a later call does not change an
     * entity already set.
     */
    public void setDay(String day) {
        this.day = day;
    }

    public void setEntity(ArticleEntity entity) {
        this.entity = entity;
        // The date is written onto the entity object itself, so the change is seen through every
        // other reference to it.
        if (DataUtils.isEmpty(entity.day)) {
            entity.day = day;
        }
        setData();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two_article;
    }

    @Override
    protected void initView() {
        icon = findViewById(R.id.iv_two_article_icon);
        name = findViewById(R.id.tv_two_article_name);
        zz = findViewById(R.id.tv_two_article_zz);
        value = findViewById(R.id.tv_two_article_value);
        sc = findViewById(R.id.tv_two_article_sc);
        findViewById(R.id.fl_two_article_sc).setOnClickListener(this);
        findViewById(R.id.tv_two_article_fx).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setData();
    }

    private void setSc() {
        // Saved state is decided by contains, so it depends on how ArticleEntity defines equals.
        if (CollectUtils.articles.contains(entity)) {
            sc.setTextColor(getResources().getColor(R.color.main_color));
            DrawableUtil.drawableLeft(sc, R.drawable.collect_s);
            sc.setText("已收藏");
        } else {
            sc.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            DrawableUtil.drawableLeft(sc, R.drawable.collect);
            sc.setText("收藏");
        }
    }

    private void setData() {
        // value is null until initView has run; a setEntity call before then leaves the filling to
        // initData.
        if (entity != null && value != null) {
            GlideUtil.filletPhoto(entity.image, icon, 60);
            value.setText(entity.value);
            zz.setText(entity.author);
            name.setText(entity.title);
            setSc();
        }
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.fl_two_article_sc:
                // Toggles the saved state, then redraws the label from the collection rather than
                // assuming the toggle worked.
                if (CollectUtils.articles.contains(entity)) {
                    CollectUtils.deleteArticles(entity);
                } else {
                    CollectUtils.saveArticles(entity);
                }
                setSc();
                break;
            case R.id.tv_two_article_fx:
                // The loading layout stays up until success or failed removes it.
                showLoadLayout();
                // The file is stored under "image" with a name taken from the image URL, and that
                // path is what gets shared.
                OkhttpManager.getInstance().downFile(entity.image, "image", OkhttpManager.getNameFromUrl(entity.image), new BaseDownloadCallBack() {
                    @Override
                    public void progress(int value) {

                    }

                    @Override
                    public void success(String path) {
                        SystemShareUtils.shareFile(path);
                        // The clipboard gets the title, author and body on separate lines, each
                        // later line indented with spaces.
                        DataUtils.copy(entity.title + "\n           " + entity.author + "\n            " + entity.value);
                        Toaster.toast("文字已复制");
                        removeLoadLayout();
                    }

                    @Override
                    public void failed() {
                        // On failure nothing is shared or copied; only the loading layout is
                        // removed.
                        Toaster.toast("分享失败");
                        removeLoadLayout();
                    }
                });
                break;
        }
    }
}
