/*
 * Holds a mutable list of rules; callers add to the returned list directly.
 */
package com.jalviren.db.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件，规则之间以 AND 连接
 */
public class Filter {

	private List<Rule> rules = new ArrayList<Rule>();

	public List<Rule> getRules() {
		return rules;
	}

}
