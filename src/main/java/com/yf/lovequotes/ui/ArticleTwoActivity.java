package com.yf.lovequotes.ui;

import android.view.View;

import com.yc.basis.base.BasisBaseActivity;
import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.ui.fragment.TwoArticleFragment;

/**
 * The caller must put an ArticleEntity under the extra key "entity". If it is absent, null reaches
 * the fragment. This screen shares the layout with BeautifulTextViewActivity.
 */
public class ArticleTwoActivity extends BasisBaseActivity {
    private ArticleEntity entity;
    @Override
    protected void initView() {
        // The fragment gets the entity before the transaction, so it exists when the fragment's
        // views are built.
        setContentView(R.layout.activity_beautiful_text);
        entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
        TwoArticleFragment fragment = new TwoArticleFragment();
        fragment.setEntity(entity);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_beautiful_text,fragment).commit();
        setTextBlack(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {

    }
}
