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

    /**
     * Keys are months in "yyyy-MM" form, each holding one DataParse per day. getData never clears
     * this map, so each call adds to the lists already here.
     */
    private Map<String, List<DataParse>> hsahMonth = new HashMap<String, List<DataParse>>();

    /**
     * Returns this same map, not a copy. If parsing fails partway, it holds the days added before
     * the failure.
     */
    public Map getData(String requestJsonData) {

        Map<String, String> params = new HashMap<String, String>();
        List<String> listMonth = new ArrayList<String>();
        try {
            String strData = "{\"code\":0,\"message\":\"\",\"data\":[{\"2016-04-13\":{\"08:00\":14},\"2016-04-14\":{\"08:00\":14},\"2016-04-15\":{\"08:00\":14},\"2016-04-16\":{\"08:00\":14},\"2016-04-17\":{\"08:00\":14},\"2016-04-18\":{\"08:00\":14},\"2016-04-19\":{\"08:00\":14},\"2016-04-20\":{\"08:00\":14},\"2016-04-21\":{\"08:00\":14},\"2016-04-22\":{\"08:00\":14},\"2016-04-23\":{\"08:00\":14},\"2016-04-24\":{\"08:00\":14},\"2016-04-25\":{\"08:00\":14},\"2016-04-26\":{\"08:00\":14},\"2016-04-27\":{\"08:00\":14},\"2016-04-28\":{\"08:00\":14},\"2016-04-29\":{\"08:00\":14},\"2016-04-30\":{\"08:00\":14},\"2016-05-01\":{\"08:00\":14},\"2016-05-02\":{\"08:00\":14},\"2016-05-03\":{\"08:00\":14},\"2016-05-04\":{\"08:00\":14},\"2016-05-05\":{\"08:00\":14},\"2016-05-06\":{\"08:00\":14},\"2016-05-07\":{\"08:00\":14},\"2016-05-08\":{\"08:00\":14},\"2016-05-09\":{\"08:00\":14},\"2016-05-10\":{\"08:00\":14},\"2016-05-11\":{\"08:00\":14},\"2016-05-12\":{\"08:00\":14},\"2016-05-13\":{\"08:00\":14},\"2016-05-14\":{\"08:00\":14},\"2016-05-15\":{\"08:00\":14},\"2016-05-16\":{\"08:00\":14},\"2016-05-17\":{\"08:00\":14},\"2016-05-18\":{\"08:00\":14},\"2016-05-19\":{\"08:00\":14},\"2016-05-20\":{\"08:00\":14},\"2016-05-21\":{\"08:00\":14},\"2016-05-22\":{\"08:00\":14},\"2016-05-23\":{\"08:00\":14},\"2016-05-24\":{\"08:00\":14},\"2016-05-25\":{\"08:00\":14},\"2016-05-26\":{\"08:00\":14},\"2016-05-27\":{\"08:00\":14},\"2016-05-28\":{\"08:00\":14},\"2016-05-29\":{\"08:00\":14},\"2016-05-30\":{\"08:00\":14},\"2016-05-31\":{\"08:00\":14},\"2016-06-01\":{\"08:00\":14},\"2016-06-02\":{\"08:00\":14},\"2016-06-03\":{\"08:00\":14},\"2016-06-04\":{\"08:00\":14},\"2016-06-05\":{\"08:00\":14},\"2016-06-06\":{\"08:00\":14},\"2016-06-07\":{\"08:00\":14},\"2016-06-08\":{\"08:00\":14},\"2016-06-09\":{\"08:00\":14},\"2016-06-10\":{\"08:00\":14},\"2016-06-11\":{\"08:00\":14},\"2016-06-12\":{\"08:00\":14},\"2016-06-13\":{\"08:00\":14},\"2016-06-14\":{\"08:00\":14},\"2016-06-15\":{\"08:00\":14},\"2016-06-16\":{\"08:00\":14},\"2016-06-17\":{\"08:00\":14},\"2016-06-18\":{\"08:00\":14},\"2016-06-19\":{\"08:00\":14},\"2016-06-20\":{\"08:00\":14},\"2016-06-21\":{\"08:00\":14},\"2016-06-22\":{\"08:00\":14},\"2016-06-23\":{\"08:00\":14},\"2016-06-24\":{\"08:00\":14},\"2016-06-25\":{\"08:00\":14},\"2016-06-26\":{\"08:00\":14},\"2016-06-27\":{\"08:00\":14},\"2016-06-28\":{\"08:00\":14},\"2016-06-29\":{\"08:00\":14},\"2016-06-30\":{\"08:00\":14},\"2016-07-01\":{\"08:00\":14},\"2016-07-02\":{\"08:00\":14},\"2016-07-03\":{\"08:00\":14},\"2016-07-04\":{\"08:00\":14},\"2016-07-05\":{\"08:00\":14},\"2016-07-06\":{\"08:00\":14},\"2016-07-07\":{\"08:00\":14},\"2016-07-08\":{\"08:00\":14},\"2016-07-09\":{\"08:00\":14},\"2016-07-10\":{\"08:00\":14},\"2016-07-11\":{\"08:00\":14},\"2016-07-12\":{\"08:00\":14},\"2016-07-13\":{\"08:00\":14},\"2016-07-14\":{\"08:00\":14},\"2016-07-15\":{\"08:00\":14},\"2016-07-16\":{\"08:00\":14},\"2016-07-17\":{\"08:00\":14},\"2016-07-18\":{\"08:00\":14},\"2016-07-19\":{\"08:00\":14},\"2016-07-20\":{\"08:00\":14},\"2016-07-21\":{\"08:00\":14},\"2016-07-22\":{\"08:00\":14},\"2016-07-23\":{\"08:00\":14},\"2016-07-24\":{\"08:00\":14},\"2016-07-25\":{\"08:00\":14},\"2016-07-26\":{\"08:00\":14},\"2016-07-27\":{\"08:00\":14},\"2016-07-28\":{\"08:00\":14},\"2016-07-29\":{\"08:00\":14},\"2016-07-30\":{\"08:00\":14},\"2016-07-31\":{\"08:00\":14},\"2016-08-01\":{\"08:00\":14},\"2016-08-02\":{\"08:00\":14},\"2016-08-03\":{\"08:00\":14},\"2016-08-04\":{\"08:00\":14},\"2016-08-05\":{\"08:00\":14},\"2016-08-06\":{\"08:00\":14},\"2016-08-07\":{\"08:00\":14},\"2016-08-08\":{\"08:00\":14},\"2016-08-09\":{\"08:00\":14},\"2016-08-10\":{\"08:00\":14},\"2016-08-11\":{\"08:00\":14},\"2016-08-12\":{\"08:00\":14},\"2016-08-13\":{\"08:00\":14},\"2016-08-14\":{\"08:00\":14},\"2016-08-15\":{\"08:00\":14},\"2016-08-16\":{\"08:00\":14},\"2016-08-17\":{\"08:00\":14},\"2016-08-18\":{\"08:00\":14},\"2016-08-19\":{\"08:00\":14},\"2016-08-20\":{\"08:00\":14},\"2016-08-21\":{\"08:00\":14},\"2016-08-22\":{\"08:00\":14},\"2016-08-23\":{\"08:00\":14},\"2016-08-24\":{\"08:00\":14},\"2016-08-25\":{\"08:00\":14},\"2016-08-26\":{\"08:00\":14},\"2016-08-27\":{\"08:00\":14},\"2016-08-28\":{\"08:00\":14},\"2016-08-29\":{\"08:00\":14},\"2016-08-30\":{\"08:00\":14},\"2016-08-31\":{\"08:00\":14},\"2016-09-01\":{\"08:00\":14},\"2016-09-02\":{\"08:00\":14},\"2016-09-03\":{\"08:00\":14},\"2016-09-04\":{\"08:00\":14},\"2016-09-05\":{\"08:00\":14},\"2016-09-06\":{\"08:00\":14},\"2016-09-07\":{\"08:00\":14},\"2016-09-08\":{\"08:00\":14},\"2016-09-09\":{\"08:00\":14},\"2016-09-10\":{\"08:00\":14},\"2016-09-11\":{\"08:00\":14},\"2016-09-12\":{\"08:00\":14},\"2016-09-13\":{\"08:00\":14},\"2016-09-14\":{\"08:00\":14},\"2016-09-15\":{\"08:00\":14},\"2016-09-16\":{\"08:00\":14},\"2016-09-17\":{\"08:00\":14},\"2016-09-18\":{\"08:00\":14},\"2016-09-19\":{\"08:00\":14},\"2016-09-20\":{\"08:00\":14},\"2016-09-21\":{\"08:00\":14},\"2016-09-22\":{\"08:00\":14},\"2016-09-23\":{\"08:00\":14},\"2016-09-24\":{\"08:00\":14},\"2016-09-25\":{\"08:00\":14},\"2016-09-26\":{\"08:00\":14},\"2016-09-27\":{\"08:00\":14},\"2016-09-28\":{\"08:00\":14},\"2016-09-29\":{\"08:00\":14},\"2016-09-30\":{\"08:00\":14},\"2016-10-01\":{\"08:00\":14},\"2016-10-02\":{\"08:00\":14},\"2016-10-03\":{\"08:00\":14},\"2016-10-04\":{\"08:00\":14}}],\"meta\":[]}";

            /*数据解析*/
            JSONObject dataJson2 = new JSONObject(strData);
            // Only the first element of "data" is read. getJSONArray throws if "data" is missing
            // or is not an array, which ends the parse.
            JSONArray dataList2 = dataJson2.getJSONArray("data");
            JSONObject dataList3 = (JSONObject) dataList2.get(0);
            // Each key of this object is a day string such as "yyyy-MM-dd", and its value is an
            // object of time slot to count.
            Iterator it = dataList3.keys();
            StringBuffer strbf = new StringBuffer();

            while (it.hasNext()) {

                String bb2 = it.next().toString();
                String test2 = dataList3.getString(bb2);
                // If a day's value is not an object, this throws and the days that follow are
                // skipped.
                JSONObject dataJson3 = dataList3.getJSONObject(bb2);
                Iterator it2 = dataJson3.keys();
                // There is one DataParse per day. Each slot overwrites its fields, so with several
                // slots, e.g. {"08:00":14,"14:00":3}, only the slot iterated last remains.
                DataParse m_DataParse = new DataParse();
                while (it2.hasNext()) {
                    StringBuffer strbuf = new StringBuffer();
                    String bb3 = it2.next().toString();
                    // getString turns a numeric count into text, e.g. 14 becomes "14".
                    String aa3 = dataJson3.getString(bb3);
                    m_DataParse.setStr_data(bb2);
                    // The first seven characters give the month, e.g. "yyyy-MM-dd" becomes
                    // "yyyy-MM". A key shorter than seven characters throws and ends the parse.
                    m_DataParse.setStr_month(bb2.substring(0, 7));
                    m_DataParse.setStr_time(bb3);
                    m_DataParse.setStr_num(aa3);
                    strbuf.append(" date->" + bb2);
                    strbuf.append(" time->" + bb3);
                    strbuf.append(" num->" + aa3);
                    System.out.println(" ---->" + strbuf.toString());
                }

                /*  用来存放相同年月的集合满陪数据 */
                String month = bb2.substring(0, 7);
                // A month's list is created the first time one of its days is seen, so every day
                // of that month lands in one list.
                List<DataParse> list = this.hsahMonth.get(month);
                if (list == null) {
                    list = new ArrayList<DataParse>();
                    this.hsahMonth.put(month, list);
                }
                // A day is added even when it had no slots, in which case its DataParse fields
                // stay unset.
                list.add(m_DataParse);
            }


            /*获取 hsahMonth 集合中所装的数据的条数*/
            int m = this.hsahMonth.size();
            // m counts distinct months, not days. For example, entries spread over three months
            // give 3.
            System.out.println("month-->" + m);

        } catch (Exception e) {

            e.getStackTrace();
        }
        return hsahMonth;
    }

    public Map<String, List<DataParse>> getHsahMonth() {
        // This is the live map, so changes made by the caller show up in later getData results.
        return hsahMonth;
    }

    public void setHsahMonth(Map<String, List<DataParse>> hsahMonth) {
        // The replacement map becomes the target that later getData calls add into.
        this.hsahMonth = hsahMonth;
    }



    /*返回不重复的年月集合*/
    public List<String> getlistMonth(Map hsahMonth) {

        List<String> listM = new ArrayList<>();
        // A null map gives an empty list, never null.
        if (hsahMonth != null) {
            Iterator iter = hsahMonth.entrySet().iterator();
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
