/*
 * Mutable holder for a region and a country, each kept as an id String and a name String with a
 * plain getter and setter. Setters accept null, and nothing keeps an id matched with its name, so
 * callers set both together.
 */
package com.selsalor.mr.hug.bean;

public class AddressBean {
	private String region_id;
	private String region_name;
	private String country_id;
	private String country_name;

	public String getRegion_id() {
		return region_id;
	}

	public void setRegion_id(String region_id) {
		this.region_id = region_id;
	}

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getCountry_id() {
		return country_id;
	}

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public String getCountry_name() {
		return country_name;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}
}
