/*
 * Holds sixteen String fields: nine about a product (pid, img_url, avator, uid, username,
 * live_place, main_title, price_total, favorite_num) and seven prefixed product_order_. The
 * nine-argument constructor fills only the product fields, leaving each product_order_ field null
 * until its setter runs, while the no-argument constructor leaves all sixteen null. Because the
 * class is Serializable, its field set forms its serialized shape.
 */
package com.selsalor.mr.hug.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field changes it and makes previously serialized instances fail to
 * deserialize.
 */
public class ProductBeanCom implements Serializable {

	private String pid;
	private String img_url;
	private String avator;
	private String uid;
	private String username;
	private String live_place;
	private String main_title;
	private String price_total;
	private String favorite_num;
	private String product_order_num;
	private String product_order_status; //产品订单状态
	private String product_order_Time;
	private String product_order_price;
	private String product_order_head;
	private String product_order_user_name;
	private String product_order_user_region;

	/**
	 * The capital T carries into the bean property name, product_order_Time, for any
	 * reflection-based access.
	 */
	public String getProduct_order_Time() {
		return product_order_Time;
	}

	public void setProduct_order_Time(String product_order_Time) {
		this.product_order_Time = product_order_Time;
	}

	public String getProduct_order_user_name() {
		return product_order_user_name;
	}

	public String getProduct_order_price() {
		return product_order_price;
	}

	public void setProduct_order_price(String product_order_price) {
		this.product_order_price = product_order_price;
	}

	public String getProduct_order_head() {
		return product_order_head;
	}

	public void setProduct_order_head(String product_order_head) {
		this.product_order_head = product_order_head;
	}

	public void setProduct_order_user_name(String product_order_user_name) {
		this.product_order_user_name = product_order_user_name;
	}

	public String getProduct_order_user_region() {
		return product_order_user_region;
	}

	public void setProduct_order_user_region(String product_order_user_region) {
		this.product_order_user_region = product_order_user_region;
	}

	public String getProduct_order_num() {
		return product_order_num;
	}

	public void setProduct_order_num(String product_order_num) {
		this.product_order_num = product_order_num;
	}

	public String getImg_url() {
		return img_url;
	}

	public String getProduct_order_status() {
		return product_order_status;
	}

	public void setProduct_order_status(String product_order_status) {
		this.product_order_status = product_order_status;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getFavorite_num() {
		return favorite_num;
	}

	public void setFavorite_num(String favorite_num) {
		this.favorite_num = favorite_num;
	}

	public String getAvator() {
		return avator;
	}

	public void setAvator(String avator) {
		this.avator = avator;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getLive_place() {
		return live_place;
	}

	public void setLive_place(String live_place) {
		this.live_place = live_place;
	}

	public String getMain_title() {
		return main_title;
	}

	public void setMain_title(String main_title) {
		this.main_title = main_title;
	}

	public String getPrice_total() {
		return price_total;
	}

	public void setPrice_total(String price_total) {
		this.price_total = price_total;
	}

	/**
	 * The parameters are nine Strings in a fixed order, so swapping two arguments compiles
	 * silently; for example, passing username before uid stores the name in uid.
	 */
	public ProductBeanCom(String pid, String img_url, String avator, String uid, String username, String live_place, String main_title,
			String price_total, String favorite_num) {
		super();
		this.pid = pid;
		this.img_url = img_url;
		this.avator = avator;
		this.uid = uid;
		this.username = username;
		this.live_place = live_place;
		this.main_title = main_title;
		this.price_total = price_total;
		this.favorite_num = favorite_num;
	}

	/**
	 * Needed alongside the other constructor because declaring that one removed the implicit
	 * no-argument constructor; code that builds instances reflectively relies on it.
	 */
	public ProductBeanCom() {
	}

	public static void main(String[] args) {
	}

}
