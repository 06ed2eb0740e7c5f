package com.yf.lovequotes.http;

import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.util.CollectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpData {

    /**
     * Fetches one page of entries for category pid and hands the listener a List<DataEntity>. An
     * empty data array yields an empty list.
     */
    public static void wenanList(String pid, int page, BaseHttpListener listener) {
        HttpBody body = new HttpBody();
        body.add("pid", pid);
        body.add("page", page);
        OkhttpManager.getInstance().post(Url.wenanList, body.build(), new BaseCallbackString() {
            @Override
            public void success(String result) throws JSONException {
                // The expected shape is {"info": {"data": [...]}}. A missing info or data key
                // throws JSONException here.
                JSONObject object = new JSONObject(result);
                object = object.getJSONObject("info");
                JSONArray array = object.getJSONArray("data");
                List<DataEntity> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject data = array.getJSONObject(i);
                    DataEntity entity = new DataEntity();
                    entity.id = DataUtils.getInt(data, "id");
                    // The server's "title" becomes value and "url" becomes photo.
                    entity.value = DataUtils.getString(data, "title");
                    entity.photo = DataUtils.getString(data, "url");
                    // Membership is matched by id through DataEntity.equals, so the collect flag
                    // reflects the local collection at fetch time.
                    entity.collect = CollectUtils.oneCollect.contains(entity);
                    list.add(entity);
                }
                listener.success(list);
            }

            @Override
            public void failure(String code, String message) {
                // The user sees the message, and the listener also gets it.
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

}
