/*
 * Wraps the addresses array of a reply; the list has no setter.
 */
package com.uc56.core.API.customer.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of the address list.
 */
public class Addresses implements Serializable {

	private ArrayList<Address> addresses;

	public ArrayList<Address> getAddresses() {
		return addresses;
	}

}
