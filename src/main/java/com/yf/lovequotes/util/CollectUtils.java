/*
 * Keeps three favourites lists in memory and mirrors each one to the private "collect" preferences
 * as JSON under its own key. The static block fills the lists once, when the class is first used,
 * and each public add or remove call edits a list and then rewrites that list's whole JSON. The
 * lists are shared static state, so callers see the same instances everywhere.
 */
package com.yf.lovequotes.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.entity.DataEntity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CollectUtils {

    /**
     * Every list is stored in this one preferences file, and the field is set as soon as the class
     * loads, which needs MyApplication.context to be ready by then.
     */
    public static SharedPreferences sp = MyApplication.context.getSharedPreferences("collect", Context.MODE_PRIVATE);
    /**
     * A single editor is shared by all three save paths.
     */
    public static SharedPreferences.Editor editor = sp.edit();
    /**
     * Holds the saved items with the newest first, matching the order in which they are added.
     */
    public static ArrayList<DataEntity> oneCollect = new ArrayList<>();
    public static ArrayList<ArticleEntity> beautifulText = new ArrayList<>();
    public static ArrayList<ArticleEntity> articles = new ArrayList<>();
    static{
        if(oneCollect.size() == 0){
            try{
                // An empty default means nothing was ever saved, so the list stays empty and no
                // parsing is tried.
                String collect = sp.getString("oneCollect", "");
                if(!DataUtils.isEmpty(collect)) {
                    Type type = new TypeToken<ArrayList<DataEntity>>() {}.getType();
                    oneCollect.addAll(new Gson().fromJson(collect,type));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(beautifulText.size() == 0){
            try{
                String collect = sp.getString("beautifulText", "");
                if(!DataUtils.isEmpty(collect)) {
                    Type type = new TypeToken<ArrayList<ArticleEntity>>() {}.getType();
                    beautifulText.addAll(new Gson().fromJson(collect,type));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        if(articles.size() == 0){
            try{
                String collect = sp.getString("articles", "");
                if(!DataUtils.isEmpty(collect)) {
                    Type type = new TypeToken<ArrayList<ArticleEntity>>() {}.getType();
                    articles.addAll(new Gson().fromJson(collect,type));
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void save(DataEntity entity){
        // Duplicates are found with DataEntity.equals, so an item that is already collected is not
        // stored twice and causes no write.
        if(!oneCollect.contains(entity)) {
            // Inserting at index 0 puts the newest favourite first, and that order is written to
            // storage.
            oneCollect.add(0, entity);
            saveOne();
        }
    }

    public static void delete(DataEntity entity){
        if(oneCollect.contains(entity)){
            // remove(Object) drops the first element that is equal to the argument.
            oneCollect.remove(entity);
            saveOne();
        }
    }

    private static void saveOne(){
        // The whole list is written out again on every change, not just the item that changed.
        String collect = new Gson().toJson(oneCollect);
        editor.putString("oneCollect", collect);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    public static void saveBeautifulText(ArticleEntity entity){
        // Uses the same rules as save: equals-based duplicate check, newest first, full rewrite.
        if(!beautifulText.contains(entity)) {
            beautifulText.add(0, entity);
            saveBeautifulText();
        }
    }

    public static void deleteBeautifulText(ArticleEntity entity){
        if(beautifulText.contains(entity)){
            beautifulText.remove(entity);
            saveBeautifulText();
        }
    }

    private static void saveBeautifulText(){
        String collect = new Gson().toJson(beautifulText);
        editor.putString("beautifulText", collect);
        editor.apply();
    }

    public static void saveArticles(ArticleEntity entity){
        // Same pattern for the articles list, stored under the "articles" key.
        if(!articles.contains(entity)) {
            articles.add(0, entity);
            saveArticles();
        }
    }

    public static void deleteArticles(ArticleEntity entity){
        if(articles.contains(entity)){
            articles.remove(entity);
            saveArticles();
        }
    }

    private static void saveArticles(){
        String collect = new Gson().toJson(articles);
        editor.putString("articles", collect);
        editor.apply();
    }

}
