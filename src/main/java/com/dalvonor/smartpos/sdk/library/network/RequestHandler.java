package com.dalvonor.smartpos.sdk.library.network;

/**
 * Interface for performing requests.
 */
public interface RequestHandler
{
    /**
     * Performs the given request and returns its response.
     *
     * @param request the request to perform
     * @return the response
     */
    public abstract com.android.volley.NetworkResponse perform(com.android.volley.Request<?> request) throws com.android.volley.VolleyError;
}
