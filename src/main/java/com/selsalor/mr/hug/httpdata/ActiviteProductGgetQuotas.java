/*
 * Turns a quota response into a map from month to per-day DataParse entries. getData reads the
 * first object of the data array, whose keys are days and whose values are objects of
 * time-to-count pairs. It fills one DataParse per day and files it under the day key's first seven
 * characters. The map is an instance field that getData adds to and never clears, so repeated
 * calls accumulate. getlistMonth then turns any map's keys into a list.
 */
package com.selsalor.mr.hug.httpdata;

import com.them.tickertimer.views.DataParse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：获取产品的名额库存的数据处理类
 */
public class ActiviteProductGgetQuotas {

    private Map<String, List<DataParse>> hashMonth = new HashMap<String, List<DataParse>>();

    public Map getData(String requestJsonData) {

        try {

            /*数据解析*/
            JSONObject rootJson = new JSONObject(requestJsonData);
            JSONArray dataArray = rootJson.getJSONArray("data");
            // Only index 0 of the data array is read; an empty array throws, and the catch returns
            // the map unchanged.
            JSONObject daysJson = (JSONObject) dataArray.get(0);
            Iterator it = daysJson.keys();

            while (it.hasNext()) {

                String day = it.next().toString();
                String dayText = daysJson.getString(day);
                JSONObject slotsJson = daysJson.getJSONObject(day);
                Iterator it2 = slotsJson.keys();
                DataParse m_DataParse = new DataParse();
                while (it2.hasNext()) {
                    StringBuffer strbuf = new StringBuffer();
                    String time = it2.next().toString();
                    String num = slotsJson.getString(time);
                    m_DataParse.setStr_data(day);
                    m_DataParse.setStr_month(day.substring(0, 7));
                    m_DataParse.setStr_time(time);
                    m_DataParse.setStr_num(num);
                    strbuf.append(" date->" + day);
                    strbuf.append(" time->" + time);
                    strbuf.append(" num->" + num);
                    System.out.println(" ---->" + strbuf.toString());
                }

                /*  用来存放相同年月的集合满陪数据 */
                String month = day.substring(0, 7);
                // Days that share their first seven characters (the yyyy-MM part of a yyyy-MM-dd
                // key) share one list. A key shorter than seven characters throws, which ends the
                // loop and keeps the days already filed.
                List<DataParse> list = this.hashMonth.get(month);
                if (list == null) {
                    list = new ArrayList<DataParse>();
                    this.hashMonth.put(month, list);
                }
                list.add(m_DataParse);
            }


            /*获取 hashMonth 集合中所装的数据的条数*/
            int m = this.hashMonth.size();
            System.out.println("month-->" + m);

        } catch (Exception e) {

            e.getStackTrace();
        }
        return hashMonth;
    }

    public Map<String, List<DataParse>> getHashMonth() {
        return hashMonth;
    }

    public void setHashMonth(Map<String, List<DataParse>> hashMonth) {
        this.hashMonth = hashMonth;
    }



    /*返回不重复的年月集合*/
    public List<String> getlistMonth(Map hashMonth) {

        // Keys come out in the map's iteration order, which for the HashMap built by getData
        // follows no sort. A null map yields an empty list.
        List<String> listM = new ArrayList<>();
        if (hashMonth != null) {
            Iterator iter = hashMonth.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object key = entry.getKey();
                listM.add(key.toString());
            }

            return listM;
        }

        return listM;
    }
}
