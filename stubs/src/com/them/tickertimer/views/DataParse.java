// Stand-in for the tickertimer library's DataParse: one bookable day (date, month, time slot, places left).
package com.them.tickertimer.views;

public class DataParse {
	private String str_data, str_month, str_time, str_num;

	public String getStr_data() {
		return str_data;
	}

	public void setStr_data(String str_data) {
		this.str_data = str_data;
	}

	public void setStr_month(String str_month) {
		this.str_month = str_month;
	}

	public String getStr_time() {
		return str_time;
	}

	public void setStr_time(String str_time) {
		this.str_time = str_time;
	}

	public String getStr_num() {
		return str_num;
	}

	public void setStr_num(String str_num) {
		this.str_num = str_num;
	}
}
