package com.melnodex.Interface;

/**
 * Receives the reply of one web-service call made by WebServiceJsonTask.
 */
public interface WebServiceDataDownloadListListener
{
	/**
	 * @param data the reply text of the call (a JSON array)
	 * @param WebServiceName the name of the call, the first ";" field of the request string
	 */
	public void dataDownloadedSuccessfully1(Object data, String WebServiceName);
}
