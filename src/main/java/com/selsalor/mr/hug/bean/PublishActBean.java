/*
 * Holds ten String fields for one item: pid, uid, two order-state values, and the act_ image,
 * title, place, name, price and num. The nine-argument constructor sets every field except uid,
 * which only setUid fills, and toString prints seven of them.
 */
package com.selsalor.mr.hug.bean;

public class PublishActBean {

	private String pid;
	private String img_orderState;
	private String orderState;
	private String act_Img;
	private String act_title;
	private String act_place;
	private String act_name;
	private String act_price;
	private String act_num;
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getImg_orderState() {
		return img_orderState;
	}

	public String getAct_num() {
		return act_num;
	}

	public void setAct_num(String act_num) {
		this.act_num = act_num;
	}

	public void setImg_orderState(String img_orderState) {
		this.img_orderState = img_orderState;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getAct_Img() {
		return act_Img;
	}

	public void setAct_Img(String act_Img) {
		this.act_Img = act_Img;
	}

	public String getAct_title() {
		return act_title;
	}

	public void setAct_title(String act_title) {
		this.act_title = act_title;
	}

	public String getAct_place() {
		return act_place;
	}

	public void setAct_place(String act_place) {
		this.act_place = act_place;
	}

	public String getAct_name() {
		return act_name;
	}

	public void setAct_name(String act_name) {
		this.act_name = act_name;
	}

	public String getAct_price() {
		return act_price;
	}

	public void setAct_price(String act_price) {
		this.act_price = act_price;
	}

	/**
	 * Omits pid, act_num and uid; unset fields print as the text null because string concatenation
	 * converts null references that way.
	 */
	@Override
	public String toString() {
		return "PublishActBean [img_orderState=" + img_orderState + ", orderState=" + orderState + ", act_Img=" + act_Img + ", act_title="
				+ act_title + ", act_place=" + act_place + ", act_name=" + act_name + ", act_price=" + act_price + "]";
	}

	/**
	 * Leaves all ten fields null.
	 */
	public PublishActBean() {

	}

	/**
	 * Argument order is pid, img_orderState, orderState, then the act_ fields; all are Strings, so
	 * a misplaced argument is not caught by the compiler, and uid stays null here.
	 */
	public PublishActBean(String pid, String img_orderState, String orderState, String act_Img, String act_title, String act_place, String act_name,
			String act_price, String act_num) {
		super();
		this.pid = pid;
		this.img_orderState = img_orderState;
		this.orderState = orderState;
		this.act_Img = act_Img;
		this.act_title = act_title;
		this.act_place = act_place;
		this.act_name = act_name;
		this.act_price = act_price;
		this.act_num = act_num;
	}

}
