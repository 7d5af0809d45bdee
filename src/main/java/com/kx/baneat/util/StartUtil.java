/*
 * Stores one StartEntity as JSON under "data" in the start preferences. save writes with commit,
 * which finishes the write before returning. getStart returns a new default StartEntity when
 * nothing is stored or the JSON fails to parse.
 */
package com.kx.baneat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.kx.baneat.entity.StartEntity;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;

/**
 * 自动开始
 * */
public class StartUtil {
    private static SharedPreferences sp = MyApplication.context.getSharedPreferences("start", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor = sp.edit();

    public static void save(StartEntity entity)
    {
        Gson gson = new Gson();
        String json = gson.toJson(entity);
        editor.putString("data", json);
        editor.commit();
    }

    public static StartEntity getStart()
    {
        try {
            String  json =sp.getString("data","");
            if(DataUtils.isEmpty(json))
                return new StartEntity();
            else
            {
                return new Gson().fromJson(json, StartEntity.class);
            }
        }catch (Exception e)
        {
            return new StartEntity();
        }
    }
}
