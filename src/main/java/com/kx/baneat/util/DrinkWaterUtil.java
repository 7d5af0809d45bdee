/*
 * Persists water entries as one Gson JSON list under key "data" in the DrinkWater preferences.
 * save(list) replaces the whole list, save(entity) appends and trims, and get reads the list back.
 */
package com.kx.baneat.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kx.baneat.entity.RecordEntity;
import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.DataUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 喝水数据
 * */
public class DrinkWaterUtil {
    private static SharedPreferences sp = MyApplication.context.getSharedPreferences("DrinkWater", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor = sp.edit();

    public static void save(List<RecordEntity> list)
    {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("data", json);
        editor.apply();
    }

    public static void save(RecordEntity entity)
    {
        ArrayList<RecordEntity> list = get();
        list.add(entity);
        // Caps storage at seven entries by dropping from the front: with seven stored, adding one
        // removes the earliest-added.
        while (list.size() > 7)
            list.remove(0);
        save(list);
    }


    public static ArrayList<RecordEntity> get()
    {
        try {
            // An absent value or any parse failure yields a fresh empty list.
            String json = sp.getString("data", "");
            if(DataUtils.isEmpty(json))
                return new ArrayList<>();
            else {
                Type listType = new TypeToken<ArrayList<RecordEntity>>(){}.getType();
                return new Gson().fromJson(json, listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
