/*
 * Sends blocking HTTP GET and form-encoded POST requests and returns the response body as a
 * string, then offers a parse of a JSON string into a map. Each public request method calls a
 * private executor that returns the response body's stream, then reads that stream line by line
 * into a string. Every failure is caught, with nothing logged, and turns into a null result, so
 * callers must check for null rather than catch exceptions. A new client is built on each call;
 * the only shared state is the static Jackson mapper.
 */
package com.eltatro.networkinterviewapp.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public class HttpUtils{

	/**
	 * One mapper is shared by every call and every thread that calls parseJsonResponse.
	 */
	private static ObjectMapper mapper = new ObjectMapper();
	
	/**
	 * Reads a JSON object into a map of property names to values; on a parse or read error it
	 * returns null instead of throwing.
	 */
	public static Map<String, Object> parseJsonResponse(String response) {
		
		Map<String, Object> responseMap=null;
		try {
			responseMap = mapper.readValue(response,
					new TypeReference<Map<String, Object>>() {
					});
			
		} catch (JsonParseException e) {
			
		} catch( JsonMappingException e){
		}catch (IOException e) {
		}

		return responseMap;
	}
	
	/**
	 * Returns null when the request fails or the body can't be read.
	 */
	public static String httpGetRequest(String requestString){
		String response=null;
		InputStream responseStream=executeHttpGetRequest(requestString);
		try{
			response=getJSONStringFromHttpResponse(responseStream);
		}catch(IOException e){
			
		}
		return response;
	}
	
	/**
	 * Returns null when the request fails, the status is 400 or above, or the body can't be read.
	 */
	public static String httpPostRequest(String requestString, List<NameValuePair> parameters){
		String response=null;
		InputStream responseStream=executeHttpPostRequest(requestString,parameters);
		try{
		response=getJSONStringFromHttpResponse(responseStream);
		}catch(IOException e){
			
		}
		return response;
	}
	
	/**
	 * readLine drops line breaks, so lines are joined with nothing between them: "{\n\"a\":1\n}"
	 * becomes "{\"a\":1}".
	 */
	private static String getJSONStringFromHttpResponse(InputStream response) throws IOException{
		if(response!=null){
		StringBuilder jsonStringBuilder=new StringBuilder();
		BufferedReader br=new BufferedReader(new InputStreamReader(response,"UTF-8"));
		String line=null;
		while((line=br.readLine())!=null){
			jsonStringBuilder.append(line);
		}
		return jsonStringBuilder.toString(); 
		}else {
			return null;
		}
	}
	
	/**
	 * Returns the raw body stream, or null if the URI is malformed or the request fails.
	 */
	private static InputStream executeHttpGetRequest(String requestString){
		HttpParams httpParamaters = new BasicHttpParams();
		// This sets only the time allowed to connect, 30000 ms; reading the response has no limit
		// set here.
		HttpConnectionParams.setConnectionTimeout(httpParamaters, Constants.REQUEST_TIMEOUT);
		HttpClient httpClient=new DefaultHttpClient(httpParamaters);
		InputStream responseStream=null;
		try{
			URI request=new URI(requestString);
			HttpGet httpGet=new HttpGet(request);
			// Asks the server for JSON, since callers parse the body as JSON.
			httpGet.setHeader("Accept","application/json");
			HttpResponse response=httpClient.execute(httpGet);
			responseStream=response.getEntity().getContent();
		}catch(ClientProtocolException e){
			
		}catch(IOException e){
			
		}catch(URISyntaxException e){
			
		}
		return responseStream;
	}
	
	private static InputStream executeHttpPostRequest(String requestString, List<NameValuePair> parameters){
		HttpClient httpClient=new DefaultHttpClient();
		InputStream responseStream=null;
		try{
			URI request=new URI(requestString);
			HttpPost httpPost=new HttpPost(request);
			httpPost.setHeader("Content-Type","application/x-www-form-urlencoded");
			
			// Encodes the pairs as a UTF-8 form body, so name "q" with value "a b" is sent as
			// "q=a+b".
			UrlEncodedFormEntity entity=new UrlEncodedFormEntity(parameters,"utf-8");
			
			httpPost.setEntity(entity);
			HttpResponse response=httpClient.execute(httpPost);
			// An error status gives no stream, as a request that fails does.
			if(response.getStatusLine().getStatusCode()<400){
				responseStream=response.getEntity().getContent();
			}
		}catch(ClientProtocolException e){
			
		}catch(IOException e){
			
		}catch(URISyntaxException e){
			
		}
		return responseStream;
	}
}
