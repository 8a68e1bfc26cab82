/*
 * Wraps one condition string, fixed in the constructor and returned unchanged.
 */
package com.jalviren.db.filter;

/**
 * One WHERE condition, written as SQL text (e.g. "name = 'x'").
 */
public class Rule {

	private String statement;

	public Rule(String statement) {
		this.statement = statement;
	}

	public String getStatement() {
		return statement;
	}

}
