/*
 * Enumerates two search sources, FILE and HTTP.
 */
package com.qualelin.search.content;

public enum SearchType {
	FILE, HTTP
}
