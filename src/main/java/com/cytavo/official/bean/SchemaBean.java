package com.cytavo.official.bean;

import java.util.List;

/**
 * The page schema map read from assets/schemamap.txt: each page (activity) and its schema.
 */
public class SchemaBean {

	public List<PageSchema> pageSchema;

	public static class PageSchema {

		public String page;

		public String schema;
	}
}
