/*
 * Converts between JSON strings and Java objects with one shared Jackson mapper. The two readers
 * build a list of a given element class or a single object; the writer turns an object into JSON
 * while leaving out named properties and any null values. On failure the readers log the message
 * and return null, and the writer returns an empty string.
 */
package com.eltatro.networkinterviewapp.utils;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.codehaus.jackson.map.ser.FilterProvider;
import org.codehaus.jackson.map.ser.impl.SimpleBeanPropertyFilter;
import org.codehaus.jackson.map.ser.impl.SimpleFilterProvider;
import org.codehaus.jackson.map.type.TypeFactory;

public class Utils {
	private static ObjectMapper mapper = new ObjectMapper();

	public static <T> List<T> jsonToObjectList(String json, Class<T> clazz) {
		List<T> list = null;
		// The collection type tells Jackson the element class, so "[{...},{...}]" becomes an
		// ArrayList of two objects of clazz rather than of maps.
		TypeFactory t = mapper.getTypeFactory();
		try {
			list = mapper.readValue(json,
					t.constructCollectionType(ArrayList.class, clazz));

		} catch (JsonParseException e) {
			Log.d("Error: ", e.getMessage());
		} catch (JsonMappingException e) {
			Log.d("Error: ", e.getMessage());
		} catch (IOException e) {
			Log.d("Error: ", e.getMessage());
		}

		return list;
	}
	
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		T object = null;
		// A null input returns null before the mapper is reached.
		if(json==null){
			return object;
		}
		try {
			object = mapper.readValue(json, clazz);

		} catch (JsonParseException e) {
			Log.d("Error: ", e.getMessage());
		} catch (JsonMappingException e) {
			Log.d("Error: ", e.getMessage());
		} catch (IOException e) {
			Log.d("Error: ", e.getMessage());
		}

		return object;
	}
	public static String objectToJSON(String[] excludedProperties,Object object) {

		String strJSON="";
		// The filter is registered under the id "BOFilter", so the exclusions take effect only on
		// classes annotated with @JsonFilter("BOFilter").
		SimpleBeanPropertyFilter excludedPropertyFilter=SimpleBeanPropertyFilter.serializeAllExcept(excludedProperties);
		FilterProvider filters=new SimpleFilterProvider().addFilter("BOFilter", excludedPropertyFilter);
		
		try {
			// This changes the shared mapper's config, so nulls are left out of every later
			// serialization through it as well.
			mapper.getSerializationConfig().setSerializationInclusion(
					JsonSerialize.Inclusion.NON_NULL);
			strJSON = mapper.filteredWriter(filters)
					.writeValueAsString(object);
		} catch (JsonMappingException e) {
			
		} catch (IOException e) {
		}

		// Stays "" when serialization fails.
		return strJSON;
	}
}
