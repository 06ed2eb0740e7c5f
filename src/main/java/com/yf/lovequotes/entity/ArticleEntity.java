package com.yf.lovequotes.entity;

import com.yc.basis.utils.MyLog;

import java.io.Serializable;
import java.util.Objects;

/**
 * An article's identity is its day alone. Two entries for the same day are equal whatever their
 * other fields hold.
 */
public class ArticleEntity implements Serializable {

    public String day;
    public String author;
    public String value;
    public String image;
    public String music;
    public String singer;
    public String title;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ArticleEntity that = (ArticleEntity) o;
        // Every comparison writes a log line, including each lookup in collections of articles.
        MyLog.i("比较" + this.day + "_____" + that.day + "++++");
        return Objects.equals(this.day, that.day);
    }

    @Override
    public int hashCode() {
        // The hash uses only day, to stay consistent with equals.
        return Objects.hash(day);
    }
}
