/*
 * Customer account as a Serializable value, so screens can pass it in Intent extras, as the test
 * does with the "customer" extra. Name, sex and avatar have setters for local edits; telephone is
 * read-only.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;

/**
 * A customer account as the server sends it; sex is "male" or "female", avatar an http URL or "".
 */
public class Customer implements Serializable {

	private String name;
	private String sex;
	private String telephone;
	private String avatar;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getTelephone() {
		return telephone;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
