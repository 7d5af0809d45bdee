/*
 * Loads fasting plans once from the PlanDetailJson.json asset and serves them by name. Three
 * nested loops mirror the JSON: the top-level "data", each plan's "data" weeks, then each week's
 * "fast_time_data" eating windows. getPlanEntity scans the loaded plans for an exact name match.
 */
package com.kx.baneat.util;

import android.content.res.AssetManager;

import com.kx.baneat.MyApp;
import com.kx.baneat.entity.PlanEntity;
import com.kx.baneat.entity.PlanTimeEntity;
import com.kx.baneat.entity.PlanWeekEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 计划数据
 * */
public class PlanDataUtil {
    /**
     * Filled only by the static block, with plans in file order.
     */
    private static ArrayList<PlanEntity> list = new ArrayList<>();

    static {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = MyApp.context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("PlanDetailJson.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            JSONObject all = new JSONObject(stringBuilder.toString());
            // getJSONArray throws when a key is missing or is not an array. That jumps to the
            // catch and stops loading: plans already added stay, and the one being built is
            // dropped.
            JSONArray jsonArray = all.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject j = jsonArray.getJSONObject(i);
                PlanEntity planEntity = new PlanEntity();

                planEntity.name = DataUtils.getString(j,"name");
                planEntity.desc = DataUtils.getString(j,"plan_description");

                JSONArray weeks = j.getJSONArray("data");
                for (int x=0;x<weeks.length();x++)
                {
                    JSONObject week = weeks.getJSONObject(x);
                    PlanWeekEntity weekEntity = new PlanWeekEntity();

                    weekEntity.week = DataUtils.getInt(week,"week");
                    weekEntity.jumpOver = DataUtils.getString(week,"type_name");

                    JSONArray ja = week.getJSONArray("fast_time_data");
                    for (int y=0;y<ja.length();y++)
                    {
                        JSONObject t = ja.getJSONObject(y);
                        PlanTimeEntity timeModel = new PlanTimeEntity();

                        // Eat times are kept as the strings read, while the two durations are read
                        // as ints.
                        timeModel.startTime = DataUtils.getString(t,"start_eat_time");
                        timeModel.endTime = DataUtils.getString(t,"end_eat_time");
                        timeModel.noFastingTime = DataUtils.getInt(t,"no_fasting_time");
                        timeModel.fastingTime = DataUtils.getInt(t,"fasting_time");
                        weekEntity.times.add(timeModel);
                    }
                    planEntity.weeks.add(weekEntity);
                }
                list.add(planEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取计划数据错误");
        }
    }


    public static PlanEntity getPlanEntity(String name)
    {
        for (int i=0;i<list.size();i++)
        {
            if(list.get(i).name.equals(name))
                return list.get(i);
        }
        // An unknown name returns a fresh PlanEntity instead of null, so callers get default
        // fields.
        return new PlanEntity();
    }
}
