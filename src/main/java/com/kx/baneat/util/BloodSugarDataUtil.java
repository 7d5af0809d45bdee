/*
 * Holds blood sugar stages loaded once from the StateDataJson.json asset, plus a fixed list of
 * eleven drawable ids. Each stage has a level, an hour range, a title and a description. getLevel
 * maps an hour count to the stage whose half-open range contains it. getPro turns a time into the
 * percentage of the way through its stage. All loading happens in the static block when the class
 * is first used, and that block reads MyApp.context.
 */
package com.kx.baneat.util;

import android.content.res.AssetManager;

import com.kx.baneat.MyApp;
import com.kx.baneat.R;
import com.kx.baneat.entity.BloodSugarEntity;
import com.kx.baneat.entity.TimingEntity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.MyLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 血糖数据
 * */
public class BloodSugarDataUtil {
    private static ArrayList<BloodSugarEntity> list = new ArrayList<>();
    /**
     * Drawable ids are added after the stages are parsed, so if parsing throws, this list stays
     * empty.
     */
    public static List<Integer> mData = new ArrayList<>();

    static {
        list.clear();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = MyApp.context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open("StateDataJson.json")));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
            JSONObject all = new JSONObject(stringBuilder.toString());
            JSONArray jsonArray = all.getJSONArray("data");
            for (int i=0;i<jsonArray.length();i++)
            {
                JSONObject j = jsonArray.getJSONObject(i);
                BloodSugarEntity item = new BloodSugarEntity();

                item.level = DataUtils.getInt(j,"level");
                item.startTime = DataUtils.getInt(j,"start_time");
                item.endTime = DataUtils.getInt(j,"end_time");
                item.name = DataUtils.getString(j,"title");
                item.desc = DataUtils.getString(j,"description");

                // Stages keep the file's order, and getLevel and getPro search them from the
                // start.
                list.add(item);
            }

            mData.add(R.drawable.xtsg);
            mData.add(R.drawable.xtxj);
            mData.add(R.drawable.tycbxj);
            mData.add(R.drawable.tys);
            mData.add(R.drawable.sxslyt);
            mData.add(R.drawable.tzzt);
            mData.add(R.drawable.rszf);
            mData.add(R.drawable.bs);
            mData.add(R.drawable.szjszj);
            mData.add(R.drawable.ydsmg);
            mData.add(R.drawable.myxbzs);
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e("获取血糖数据错误");
        }
    }


    /**
     * 根据时间获取血糖水平
     * @param  hour 小时数
     * */
    public static BloodSugarEntity getLevel(int hour)
    {
        for (int i=0;i<list.size();i++)
        {
            // The start is inclusive and the end exclusive, so with stages 0–4 and 4–12, hour 4
            // returns the 4–12 stage; an hour outside every range gets the last stage.
            if(hour>=(list.get(i).startTime) && hour < list.get(i).endTime)
                return list.get(i);
        }
        return list.get(list.size()-1);
    }

    /**
     * No bounds check: position must be a valid index into the loaded stages.
     */
    public static BloodSugarEntity getBloodSugarEntity(int position)
    {
        return list.get(position);
    }

    /**
     * 获取进度条
     * @param pro true开始，false结束
     * @param time 匹配的时间
     * @param entity 开始时间或者结束时间小时
     * */
    public static int getPro(TimingEntity entity,int time,boolean pro)
    {
        // With pro true, time is an offset added to entity.hour; with pro false, entity.hour is
        // subtracted from time.
        if(pro)
        {
            time = entity.hour + time;
        }else{
            // Whole elapsed hours; the partial hour is made up later by 60 - minute.
            time = time-entity.hour-1;
        }
        int s =0,e=0;
        for (int i=0;i<list.size();i++)
        {
            if(time>=list.get(i).startTime && time < list.get(i).endTime)
            {
                s = list.get(i).startTime;
                e = list.get(i).endTime;
                break;
            }else {
                if(i==list.size()-1)
                {
                    s = list.get(i).startTime;
                    e = list.get(i).endTime;
                }
            }
        }
        // Stage length in minutes. Example with pro true, entity 2:30 and time 3: time becomes 5,
        // stage 4–8 gives (60 + 30) * 100 / 240 = 37.5, cast to 37.
        float all = (e-s)*60;
        // Example with pro false, entity 7:20 and time 10: time becomes 2, and in stage 0–4 the
        // result is (120 + 60 - 20) * 100 / 240, cast to 66.
        return (int)((pro ? (time -s)*60 +entity.minute  : (time -s)*60 +60-entity.minute)*100F/all);
    }
}
