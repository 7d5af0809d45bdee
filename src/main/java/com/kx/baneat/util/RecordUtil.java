/*
 * Keeps the diet record log as one Gson JSON list under "data" in the Record preferences. Every
 * write reads the whole list, changes it in memory and writes it all back with apply.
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

/**
 * 饮食记录
 * */
public class RecordUtil {
    private static SharedPreferences sp = MyApplication.context.getSharedPreferences("Record", Context.MODE_PRIVATE);
    private static SharedPreferences.Editor editor = sp.edit();

    public static void saveAllRecord(ArrayList<RecordEntity> list)
    {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString("data", json);
        editor.apply();
    }

    /**
     * Appends without checking for duplicates.
     */
    public static void saveRecord(RecordEntity entity)
    {
        ArrayList<RecordEntity> list = getRecord();
        list.add(entity);
        saveAllRecord(list);
    }

    /**
     * 保存喝水数据
     * */
    public static void saveWater(RecordEntity data)
    {
        // Upsert for water: the first type 4 entry with the same day gets only its hour replaced;
        // otherwise data is appended.
        ArrayList<RecordEntity> all = getRecord();
        boolean exist = false;
        for (int j=0;j<all.size();j++)
        {
            if(all.get(j).type == 4 && all.get(j).day.equals(data.day))
            {
                all.get(j).hour = data.hour;
                exist = true;
                break;
            }
        }
        if(!exist)
            all.add(data);
        saveAllRecord(all);
    }


    public static ArrayList<RecordEntity> getRecord()
    {
        try {
            String json = sp.getString("data", "");
            // Empty or unparsable stored text gives a fresh empty list.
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
