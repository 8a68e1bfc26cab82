/*
 * The four HTTP verbs a server entry may use.
 */
package com.uc56.core.net;

/**
 * HTTP verb of a server entry.
 */
public enum RequestMethod {
	GET, POST, PUT, DELETE
}
