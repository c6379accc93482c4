/*
 * Declares four private String fields about a product order and the ordering user.
 */
package com.selsalor.mr.hug.bean;

public class PublishOrderBean {

	private String product_order_num;
	private String product_order_status;
	private String product_order_user_name;
	private String product_order_user_region;

}
