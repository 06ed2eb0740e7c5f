/*
 * Shows one day's quote with an author, a cover image and a song, lets the user play that song,
 * collect the quote or share it as text. The parent sets the fallback day and then passes an
 * entity through setEntity; setData copies the entity's fields into the views and, as the entity
 * is replaced, stops any playing sound. setData runs from both setEntity and initData, so the
 * entity may come before or after the views exist. The play button starts an asynchronous prepare,
 * and the MediaPlayer callbacks turn the button state and the loading layout on or off. The player
 * is created in initView and released in onDestroyView.
 */
package com.yf.lovequotes.ui.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.share.SystemShareUtils;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.util.BuildConfigUtils;
import com.yf.lovequotes.util.CollectUtils;

public class TwoBeautifulTextFragment extends BaseFragment implements MediaPlayer.OnCompletionListener/*播放完毕*/, MediaPlayer.OnPreparedListener/*准备播放*/, MediaPlayer.OnErrorListener/*播放错误*/ {
    /**
     * The selected state of bf tracks whether the song is playing: onPrepared sets it to true, and
     * pause, error or new data set it to false.
     */
    private ImageView icon, bf;
    private TextView value, zz, gqName, gqZz, sc;

    private ArticleEntity entity;
    private MediaPlayer mediaPlayer;
    private String day;
    private View audio;

    public void setDay(String day) {
        this.day = day;
    }

    public void setEntity(ArticleEntity entity) {
        this.entity = entity;
        // This changes the passed entity itself, so setDay must be called first for the fallback
        // day to take effect.
        if (DataUtils.isEmpty(entity.day)) {
            entity.day = day;
        }
        setData();
    }

    @Override
    protected void initView() {
        icon = findViewById(R.id.iv_two_text_icon);
        bf = findViewById(R.id.iv_two_text_bf);
        value = findViewById(R.id.tv_two_text_value);
        zz = findViewById(R.id.tv_two_text_zz);
        gqName = findViewById(R.id.tv_two_text_gqName);
        gqZz = findViewById(R.id.tv_two_text_gqZz);
        sc = findViewById(R.id.tv_two_text_sc);
        audio = findViewById(R.id.fl_beautiful_text_audio);
        // If creating or setting up the player throws, mediaPlayer stays null; setData and
        // onDestroyView check for that.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bf.setOnClickListener(this);
        findViewById(R.id.fl_two_text_sc).setOnClickListener(this);
        findViewById(R.id.tv_two_text_fx).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // When the BuildConfigUtils flag is set, the whole audio block is hidden and playback
        // cannot be reached.
        if (BuildConfigUtils.isHuaWei()) {
            audio.setVisibility(View.GONE);
        }
        setData();
    }

    private void setSc() {
        // Collected state is decided by whether the entity is in the shared beautifulText
        // collection, so the label changes as soon as save or delete edits that collection.
        if (CollectUtils.beautifulText.contains(entity)) {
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
        // If value is null, the views are not created yet; initData calls setData again once they
        // are.
        if (entity == null || value == null) {
            return;
        }
        RequestOptions options = RequestOptions
                .bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.zwt)
                .error(R.drawable.error_img)
                .dontAnimate();
        Glide.with(icon.getContext()).load(entity.image).thumbnail(0.5f).apply(options).into(icon);
        value.setText(entity.value);
        zz.setText(entity.author);
        gqName.setText(entity.singer);
        gqZz.setText(entity.title);
        setSc();
        // New data may belong to a different song, so any current playback is paused and the
        // button is reset. The next play() loads the new entity's music URL.
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
            }
        }
        bf.setSelected(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The catch swallows any exception from isPlaying or pause, including when mediaPlayer is
        // null or in a state that does not allow the call.
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_two_beautiful_text;
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.iv_two_text_bf:
                // Pausing leaves the track loaded, but pressing again calls play(), which resets
                // and prepares again, so playback starts from the beginning rather than resuming.
                if (bf.isSelected()) {
                    mediaPlayer.pause();
                    bf.setSelected(false);
                } else {
                    play();
                }
                break;
            case R.id.fl_two_text_sc:
                if (CollectUtils.beautifulText.contains(entity)) {
                    CollectUtils.deleteBeautifulText(entity);
                } else {
                    CollectUtils.saveBeautifulText(entity);
                }
                setSc();
                break;
            case R.id.tv_two_text_fx:
                // The shared text is the quote body, then a line break and padding spaces, then
                // the author.
                SystemShareUtils.shareText(entity.value + "\n                 " + entity.author);
                break;
            default:
                break;
        }
    }

    private void play() {
        if (entity == null) {
            return;
        }
        try {
            showLoadLayout();
            // reset clears any earlier source so setDataSource is allowed again. prepareAsync then
            // finishes in onPrepared or onError.
            mediaPlayer.reset();                //重置
            mediaPlayer.setDataSource(entity.music);         // 设置数据源
            //准备播放，监听，异步执行，prepare()方法同步执行，开始到准备执行完成时间过长会报错
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Sync failures such as a bad URL go through the same onError path, so the toast, the
            // button reset and the loading removal happen in one place.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Toaster.toast("播放错误");
        bf.setSelected(false);
        removeLoadLayout();
        // Returning true marks the error as handled, so the MediaPlayer will not call an
        // OnCompletionListener for it.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The button is marked as playing only once preparing succeeds. Looping keeps the song
        // repeating until it is paused or reset.
        bf.setSelected(true);
        mp.start();
        mp.setLooping(true);
        removeLoadLayout();
    }
}
